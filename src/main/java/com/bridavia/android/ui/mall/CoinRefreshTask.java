/*
 * Refreshes the current user's profile in the background by fetching it for the session id. On
 * success it hands the resulting UserProfile to MallOrderConfirmActivity.updateCoin.
 */
package com.bridavia.android.ui.mall;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.task.BackgroundTask;

class CoinRefreshTask extends BackgroundTask {
	final MallOrderConfirmActivity activity;

	CoinRefreshTask(MallOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		// The cast relies on runTask returning a UserProfile.
		applyProfile((UserProfile)obj);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception {
	}
	
	public UserProfile runTask() throws Exception {
		return ShowApplication.getSdkClient().getUserInfo(
				ShowApplication.getSessionManager().getId());
	}
	
	public void applyProfile(UserProfile newProfile) {
		activity.updateCoin(newProfile);
	}
}
