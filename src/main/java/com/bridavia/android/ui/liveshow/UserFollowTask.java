/*
 * Follows the ordinary user shown on the info card by user id. Success marks the loaded profile as
 * followed, relabels the button and shows a toast; failure shows an error toast only.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 关注资料卡上的用户
 */
class UserFollowTask extends SingleDeviceLoginTask<String> {
	final StarInfoDialogFragment.StarInfoDialog dialog;
	final StarInfoDialogFragment fragment;

	UserFollowTask(StarInfoDialogFragment.StarInfoDialog dialog) {
		this.dialog = dialog;
		this.fragment = dialog.getFragment();
	}

	@Override
	public void onPreExecute() throws Exception {
	}

	@Override
	public String doInBackground() throws Exception {
		// fragment.user must be set here, since its userId is read directly.
		return ShowApplication.getSdkClient().addAttention(fragment.user.userId);
	}

	@Override
	public void onSuccess(String result) {
		// When no profile has loaded yet, only the button label and the toast show the follow.
		if (fragment.mUserProfile != null) {
			fragment.mUserProfile.attentionflag = true;
		}
		dialog.btnFollow.setText("已关注");
		ToastUtils.show(dialog.getContext(), "关注成功");
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		ToastUtils.showError(dialog.getContext(), e, "关注失败");
	}
}
