/*
 * Background task that attempts auto-login through the SDK client and reports the outcome to the
 * application. On success it passes the profile to onUserProfileChanged and then refreshes the
 * coin status. On failure it reports null, so listeners see a guest.
 */
package com.bridavia.android.app;

import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.task.BackgroundTask;

class UserProfileLoadTask extends BackgroundTask {

    final ShowApplication application;

    UserProfileLoadTask(ShowApplication application) {
        this.application = application;
    }

    public void applyUserProfile(UserProfile userProfile) {
        application.onUserProfileChanged(userProfile);
        application.refreshBuyCoinStatus();
    }

    public UserProfile fetchUserProfile() throws Exception {
        return ShowApplication.getSdkClient().autoLogin();
    }

    @Override
    public void onError(Exception exception) {
        // The base error handling runs first; then a failed auto-login is treated as logged out.
        super.onError(exception);
        application.onUserProfileChanged(null);
    }

    @Override
    public void onSuccess(Object data) {
        applyUserProfile((UserProfile) data);
    }

    @Override
    public Object doInBackground() throws Exception {
        return fetchUserProfile();
    }

    @Override
    public void onPreExecute() throws Exception {
    }
}
