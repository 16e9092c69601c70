/*
 * Background task that asks the SDK client whether the current user has bought coins and copies
 * that answer into the session's auto-login flag. ShowApplication.refreshBuyCoinStatus starts it
 * only when the session already holds a profile.
 */
package com.bridavia.android.app;

import com.bridavia.android.sdk.api.usercenter.buycoin.hasBuyCoinData.Response;
import com.selvoza.easyapp.task.BackgroundTask;

class BuyCoinStatusTask extends BackgroundTask {

    final ShowApplication application;

    BuyCoinStatusTask(ShowApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(Object data) {
        applyBuyCoinStatus((Response)data);
    }

    @Override
    public Object doInBackground() throws Exception {
        return fetchBuyCoinStatus();
    }

    @Override
    public void onPreExecute() throws Exception {

    }

    public Response fetchBuyCoinStatus() throws Exception {
        return ShowApplication.getSdkClient().getBuyCoinStatus();
    }

    public void applyBuyCoinStatus(Response userProfile) {
        // A null response leaves the auto-login flag as it was.
        if (userProfile != null) {
            ShowApplication.getSessionManager()
                    .setAutoLogin(userProfile.hasData);
        }
    }

}
