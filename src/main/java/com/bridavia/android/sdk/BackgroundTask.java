package com.bridavia.android.sdk;

import com.selvoza.easyapp.task.BaseTask;

/**
 * Runs ShowSdkClient.runBackgroundJob with false on a background task. The result is always an
 * empty string and is not used.
 */
class BackgroundTask extends BaseTask {
    final ShowSdkClient outer;

    BackgroundTask(ShowSdkClient outer) {
        this.outer = outer;
    }

    @Override
    public void onPreExecute() throws Exception {

    }

    public String runTask() throws Exception {
        ShowSdkClient.runBackgroundJob(outer, false);
        return "";
    }

    public void onTaskResult(String result) {

    }

    @Override
    public void onSuccess(Object o) {
        // The cast holds because doInBackground only returns runTask's String.
        onTaskResult((String) o);
    }

    @Override
    public Object doInBackground() throws Exception {
        return runTask();
    }
}
