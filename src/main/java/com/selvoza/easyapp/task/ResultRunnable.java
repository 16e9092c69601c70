package com.selvoza.easyapp.task;

class ResultRunnable implements Runnable {
    final BackgroundTask outer;

    ResultRunnable(BackgroundTask out) {
        this.outer = out;
    }

    @Override
    public void run() {
        // An exception from onSuccess goes to onError. onComplete then runs either way.
        try {
            outer.onSuccess(outer.result);// can update UI at this method
        } catch (Exception e) {
            outer.exception = e;
            outer.onError(outer.exception);
        }

        outer.onComplete();// can update UI at this method
    }
}
