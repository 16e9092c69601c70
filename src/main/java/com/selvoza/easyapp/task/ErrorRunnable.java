package com.selvoza.easyapp.task;

/**
 * Runs on the UI thread and hands the stored exception to onError.
 */
class ErrorRunnable implements Runnable {
    final BackgroundTask outer;

    ErrorRunnable(BackgroundTask out) {
        this.outer = out;
    }

    @Override
    public void run() {// can update UI at this method
        outer.onError(outer.exception);
    }
}
