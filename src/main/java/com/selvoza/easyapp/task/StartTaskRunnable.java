/*
 * Posted to the main thread by execute(), so runTask, including onPreExecute, runs there.
 */
package com.selvoza.easyapp.task;

class StartTaskRunnable implements Runnable {
    final BackgroundTask outer;

    StartTaskRunnable(BackgroundTask out) {
        this.outer = out;
    }

    @Override
    public void run() {
        outer.runTask();
    }
}
