package com.selvoza.easyapp.task;

class WorkerRunnable implements Runnable {
    final BackgroundTask outer;

    WorkerRunnable(BackgroundTask out) {
        this.outer = out;
    }

    @Override
    public void run() {// Do in background.
        // Lowers this pool thread's priority so the work competes less with the UI thread.
        android.os.Process
                .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        if (outer.exception == null) {// if there are any pre execute
                                      // exception, do not execute
            try {
                outer.result = outer.doInBackground();
            } catch (Exception e) {
                outer.exception = e;
            }
        }
        // Always posts back, whether doInBackground ran, failed or was skipped.
        outer.postResult();
    }
}
