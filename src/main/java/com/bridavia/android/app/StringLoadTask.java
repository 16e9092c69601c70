/*
 * Background task that fetches a string from the SDK client's getOpenClient call and passes it to
 * handleString on success. Unlike EmoGroupLoadTask, it stores nothing on the application it holds.
 */
package com.bridavia.android.app;

import com.selvoza.easyapp.task.BackgroundTask;

class StringLoadTask extends BackgroundTask {

    final ShowApplication application;

    StringLoadTask(ShowApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(Object result) {
        handleString((String) result);
    }

    @Override
    public Object doInBackground() throws Exception {
        return fetchValue();
    }

    @Override
    public void onPreExecute() throws Exception {
    }

    public String fetchValue() throws Exception {
        return ShowApplication.getSdkClient().getOpenClient();
    }

    /**
     * Empty hook: on success the fetched string arrives here and is dropped unless a subclass
     * overrides this.
     */
    public void handleString(String str) {}
}
