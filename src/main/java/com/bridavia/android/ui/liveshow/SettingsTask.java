/*
 * Fetches a fresh profile in the background and then opens the prompt-settings dialog for the
 * fragment's star.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.UserProfile;

/**
 * 取最新的用户资料后打开设置框
 */
class SettingsTask extends SingleDeviceLoginTask<UserProfile> {
	final StarInfoDialogFragment.StarInfoDialog dialog;
	final StarInfoDialogFragment fragment;

	SettingsTask(StarInfoDialogFragment.StarInfoDialog dialog) {
		this.dialog = dialog;
		this.fragment = dialog.getFragment();
	}

	@Override
	public void onPreExecute() throws Exception {
	}

	@Override
	public UserProfile doInBackground() throws Exception {
		// Uses the shown user's id when the fragment has a user, else starUserid.
		return ShowApplication.getSdkClient().getUserInfo(
				fragment.user != null ? fragment.user.userId : fragment.starUserid);
	}

	@Override
	public void onSuccess(UserProfile profile) {
		// The fetched profile is kept only when a user is set; otherwise the dialog gets whatever
		// mUserProfile already held, which may be null.
		if (fragment.user != null) {
			fragment.mUserProfile = profile;
		}
		new PromptSettingDialog(fragment.getActivity(), fragment.star, fragment.mUserProfile).show();
	}
}
