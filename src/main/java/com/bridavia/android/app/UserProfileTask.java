/*
 * Loads the profile for the session's user id in a background task. It stores the profile in the
 * session manager and then notifies the application.
 */
package com.bridavia.android.app;

import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.task.BackgroundTask;

class UserProfileTask extends BackgroundTask {
	UserProfileTask(final ShowApplication app) {
		this.app = app;
	}

	@Override
	public void onSuccess(Object t) {
		this.onProfileLoaded((UserProfile)t);
	}

	@Override
	public Object doInBackground() throws Exception {
		return fetchProfile();
	}

	@Override
	public void onPreExecute() throws Exception {
	}

	public UserProfile fetchProfile() throws Exception{
		return ShowApplication.getSdkClient().getUserProfile(ShowApplication.getSessionManager().getId());
	}
	
	public void onProfileLoaded(UserProfile u){
		ShowApplication.getSessionManager().setProfile(u);
		// Listeners get the profile as read back from the session after setProfile, not the raw
		// fetched object.
		this.app.notifyLoginUserChanged(ShowApplication.getSessionManager().getProfile());
	}
	
	final ShowApplication app;
}
