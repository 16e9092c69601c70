/*
 * Background task that fetches the app config through the SDK client. onSuccess casts the returned
 * Object back to the config Response and passes it to onConfigLoaded. ShowApplication.loadConfigs
 * starts a new one on every resetAppState.
 */
package com.bridavia.android.app;

import com.bridavia.android.sdk.api.config.get.Response;
import com.selvoza.easyapp.task.BackgroundTask;

class ConfigLoadTask extends BackgroundTask {

    final ShowApplication application;

    ConfigLoadTask(ShowApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(Object data) {
        onConfigLoaded((Response)data);
    }

    @Override
    public Object doInBackground() throws Exception {
        return fetchConfig();
    }

    public void onConfigLoaded(Response result) {
    }

    public Response fetchConfig() throws Exception {
        return ShowApplication.getSdkClient().getConfig();
    }

    @Override
    public void onPreExecute() throws Exception {

    }

}
