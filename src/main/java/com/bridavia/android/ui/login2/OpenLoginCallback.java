/*
 * Handles the result of a third-party site operation for one platform name. On success it turns
 * the platform into a numeric login type and passes the site name, stored access token and
 * nickname to the activity's openLogin0. Cancel and error act only while this instance is still
 * the activity's mCallback, so a callback that has been replaced has its late results ignored.
 */
package com.bridavia.android.ui.login2;

import android.widget.Toast;

import com.bridavia.android.open.OpenOperations;
import com.bridavia.android.open.OpenResult;
import com.bridavia.android.open.OpenSites;
import com.bridavia.android.open.result.UserInfoResult;

class OpenLoginCallback implements OpenOperations.Callback {
	final ThirdLoginActivity activity;
	final String platform;
	OpenLoginCallback(ThirdLoginActivity activity, String platform) {
		this.activity = activity;
		this.platform = platform;
	}
	@Override
	public void onSuccess(OpenResult result) {
		// The site name and token come from the state OpenSites keeps for this platform, not from
		// result; result is only cast to UserInfoResult to read the nickname.
		String site = OpenSites.getSite(platform).getSiteName();
		String access_token = OpenSites.getSite(platform).getAccessToken();
		int loginType = 0;
		// For example "qq" gives 1 and "sina" gives 2, while any other name, such as "weixin",
		// keeps 0.
		if ("qq".equals(platform)) {
			loginType = 1;
		} else if ("sina".equals(platform)) {
			loginType = 2;
		}
		// 先直接登入。
		activity.openLogin0(loginType, site, access_token, ((UserInfoResult) result).nickname);
	}

	@Override
	public void onCancel() {
		if (this == activity.mCallback) {
			activity.dismissProgressDialog();
			Toast.makeText(activity.getActivity(), "登录取消", Toast.LENGTH_LONG).show();
			activity.onThirdLoginCanceled();
		}
	}
	
	@Override
	public void onError(int errorCode, Exception errorMessage) {
		if (this == activity.mCallback) {
			// The platform's stored session is dropped before the failure is shown and reported to
			// the activity.
			OpenSites.getSite(platform).clearSession();
			activity.dismissProgressDialog();
			Toast.makeText(activity.getActivity(), "获取用户信息失败 Error(" + errorCode + ")" + (errorMessage == null ? "" : ": " + errorMessage.getMessage()), Toast.LENGTH_LONG).show();
			activity.onThirdLoginError();
		}
	}
}
