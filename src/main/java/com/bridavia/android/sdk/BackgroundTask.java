package com.bridavia.android.sdk;

/**
 * Runs ShowSdkClient.fetchSecondCategory with false on a background task. The result is always an
 * empty string and is not used.
 */
class BackgroundTask extends com.selvoza.easyapp.task.BackgroundTask<Object> {
    final ShowSdkClient outer;

    BackgroundTask(ShowSdkClient outer) {
        this.outer = outer;
    }

    @Override
    public void onPreExecute() throws Exception {

    }

    public String runTask() throws Exception {
        outer.fetchSecondCategory(false);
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
