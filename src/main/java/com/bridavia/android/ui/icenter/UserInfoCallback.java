/*
 * Callback for a user info request made by WXBindActivity; every outcome first dismisses the
 * progress dialog. Success stores the result as a UserInfoResult and calls isGoTo, an error shows
 * a failure toast, and cancel does nothing more.
 */
package com.bridavia.android.ui.icenter;

import com.bridavia.android.open.OpenOperations;
import com.bridavia.android.open.OpenResult;
import com.bridavia.android.open.result.UserInfoResult;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 得到微信用户信息后绑定
 */
class UserInfoCallback implements OpenOperations.Callback {

	final WXBindActivity activity;
	final String platform;

	UserInfoCallback(WXBindActivity activity, String platform) {
		this.activity = activity;
		this.platform = platform;
	}

	@Override
	public void onSuccess(OpenResult result) {
		activity.dismissProgressDialog();
		// isGoTo runs after this assignment, so it sees the new user info.
		activity.userInfoResult = (UserInfoResult) result;
		activity.isGoTo();
	}

	@Override
	public void onCancel() {
		activity.dismissProgressDialog();
	}

	@Override
	public void onError(int errCode, Exception error) {
		activity.dismissProgressDialog();
		ToastUtils.show(activity, "获取用户信息失败");
	}
}
