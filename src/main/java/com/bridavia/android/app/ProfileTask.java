/*
 * Loads the signed-in user's own profile in a background task. On success it passes the profile to
 * notifyLoginUserChanged, reloads user data and sends a ProfileUpdatedEvent through the bus's e
 * method.
 */
package com.bridavia.android.app;

import com.bridavia.android.event.ProfileUpdatedEvent;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.task.BackgroundTask;

import de.greenrobot.event.EventBus;

class ProfileTask extends BackgroundTask {
	ProfileTask(final ShowApplication app) {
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
		return ShowApplication.getSdkClient().getMyProfile();
	}
	
	public void onProfileLoaded(UserProfile u){
		this.app.notifyLoginUserChanged(u);
		this.app.loadUserData();
		EventBus.getDefault().e(new ProfileUpdatedEvent());
	}
	
	@Override
	public void onError(Exception e) {
		// The base onError runs first, and then the application is notified with a null profile.
		super.onError(e);
		this.app.notifyLoginUserChanged((UserProfile) null);
	}
	
	final ShowApplication app;
}
