/*
 * Background task that reloads the logged-in user's profile by id through the SDK client, merges
 * it into the session manager, then signals listeners that the user's items changed.
 * refreshCurrentUser starts it only when a profile is already held, so getId refers to a logged-in
 * user.
 */
package com.bridavia.android.app;

import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.task.BackgroundTask;

class CurrentUserRefreshTask extends BackgroundTask {

    final ShowApplication application;

    CurrentUserRefreshTask(ShowApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(Object data) {
        saveCurrentUser((UserProfile) data);
    }

    @Override
    public Object doInBackground() throws Exception {
        return fetchCurrentUser();
    }

    @Override
    public void onPreExecute() throws Exception {
    }

    public UserProfile fetchCurrentUser() throws Exception {
        LocalUser userManager = ShowApplication.getSessionManager();
        return ShowApplication.getSdkClient().getUserInfo(
                userManager.getId());
    }

    public void saveCurrentUser(UserProfile userProfile) {
        LocalUser userManager = ShowApplication.getSessionManager();
        // The merge runs before the listener signal so that listeners read the updated profile.
        userManager.updateFromProfile(userProfile);
        // Bought items (cars, VIP) come with the refresh; the login listeners reload them.
        new LoginItemChangedRunnable(application).run();
    }

}
