/*
 * Loads the card user's profile by user id, stores it on the fragment and binds it to the dialog.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.task.BackgroundTask;

/**
 * 加载用户资料并显示在资料卡上
 */
class UserLoadTask extends BackgroundTask<UserProfile> {
	final StarInfoDialogFragment.StarInfoDialog dialog;
	final StarInfoDialogFragment fragment;

	UserLoadTask(StarInfoDialogFragment.StarInfoDialog dialog) {
		this.dialog = dialog;
		this.fragment = dialog.getFragment();
	}

	@Override
	public void onPreExecute() throws Exception {
	}

	@Override
	public UserProfile doInBackground() throws Exception {
		// Reads fragment.user directly, so a user must be set before this runs.
		return ShowApplication.getSdkClient().getUserInfo(fragment.user.userId);
	}

	@Override
	public void onSuccess(UserProfile profile) {
		// A null reply leaves the stored profile and the card unchanged.
		if (profile != null) {
			fragment.mUserProfile = profile;
			dialog.bindProfile(profile);
		}
	}
}
