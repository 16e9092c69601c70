/*
 * Reloads the star's profile by starUserid and rebinds the info dialog to it.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.task.BackgroundTask;

/**
 * 重新加载主播资料并显示在资料卡上
 */
class StarLoadTask extends BackgroundTask<UserProfile> {
	final StarInfoDialogFragment.StarInfoDialog dialog;
	final StarInfoDialogFragment fragment;

	StarLoadTask(StarInfoDialogFragment.StarInfoDialog dialog) {
		this.dialog = dialog;
		this.fragment = dialog.getFragment();
	}

	@Override
	public void onPreExecute() throws Exception {
	}

	@Override
	public UserProfile doInBackground() throws Exception {
		return ShowApplication.getSdkClient().getUserInfo(fragment.starUserid);
	}

	@Override
	public void onSuccess(UserProfile profile) {
		// A null reply leaves the star and the dialog unchanged.
		if (profile != null) {
			// The requested id is written onto the profile before it replaces fragment.star, so
			// the star keeps that id whatever the reply carried.
			profile.userid = fragment.starUserid;
			fragment.star = profile;
			dialog.bindStar(profile);
		}
	}
}
