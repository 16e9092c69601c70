/*
 * Runs the SDK client's openLoginWithToken check with a login type, open id and token inside
 * doInBackground, and keeps no result. When it completes, the same four values, including the
 * untouched extra, are handed to the activity's openLogin. A failure dismisses the progress
 * dialog, shows a timeout or generic failure toast, and calls onThirdLoginError.
 */
package com.bridavia.android.ui.login2;

import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;

import java.net.SocketTimeoutException;

/**
 * Runs the open-login check off the main thread. The activity continues with the real login only
 * from onSuccess.
 */
class OpenLoginTask extends BackgroundTask<Void> {
	final int loginType;
	final String openId;
	final String accessToken;
	final String extra;

	OpenLoginTask(ThirdLoginActivity activity, int loginType, String openId, String accessToken, String extra) {
		this.activity = activity;
		this.loginType = loginType;
		this.openId = openId;
		this.accessToken = accessToken;
		this.extra = extra;
	}
	
	final ThirdLoginActivity activity;

	@Override
	public void onPreExecute() throws Exception {
	}

	/* (non-Javadoc)
	 * @see com.selvoza.easyapp.task.BackgroundTask#doInBackground()
	 */
	@Override
	public Void doInBackground() throws Exception {
		// Only the call's completion matters here, and the task yields null.
		ShowApplication.getSdkClient().openLoginWithToken(loginType, openId, accessToken);
		return null;
	}

	/* (non-Javadoc)
	 * @see com.selvoza.easyapp.task.BackgroundTask#onSuccess(java.lang.Object)
	 */
	@Override
	public void onSuccess(Void result) {
		// The extra value is not used by the check itself and is only forwarded to this second
		// step.
		activity.openLogin(loginType, openId, accessToken, extra);
	}

	/* (non-Javadoc)
	 * @see com.selvoza.easyapp.task.BackgroundTask#onError(java.lang.Exception)
	 */
	@Override
	public void onError(Exception e) {
		super.onError(e);
		activity.dismissProgressDialog();
		activity.getString(R.string.login_fail);
		// Only the exception's cause is tested. A timeout wrapped inside another exception shows
		// login_timeout, while a bare SocketTimeoutException or any other failure shows the fixed
		// "登录失败".
		String loginFail = e.getCause() instanceof SocketTimeoutException ? activity.getString(R.string.login_timeout)
				: "登录失败";
		Toast.makeText(activity.getActivity(), loginFail, Toast.LENGTH_SHORT).show();
		activity.onThirdLoginError();
	}
}
