/*
 * Performs the SDK openLogin with login type, open id, token and extra, and receives a
 * UserProfile. On success it dismisses the progress dialog, shows login_succeed, publishes the
 * profile to the application and then tells the activity. Failure handling matches OpenLoginTask:
 * the dialog is dismissed, a toast is shown, and onThirdLoginError is called.
 */
package com.bridavia.android.ui.login2;

import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.task.BackgroundTask;

import java.net.SocketTimeoutException;

class ProfileLoginTask extends BackgroundTask<UserProfile> {
	final ThirdLoginActivity activity;
	final int loginType;
	final String openId;
	final String accessToken;
	final String extra;

	ProfileLoginTask(ThirdLoginActivity activity, int loginType, String openId, String accessToken, String extra) {
		this.activity = activity;
		this.loginType = loginType;
		this.openId = openId;
		this.accessToken = accessToken;
		this.extra = extra;
	}

	@Override
	public void onPreExecute() throws Exception {
	}

	@Override
	public UserProfile doInBackground() throws Exception {
		return ShowApplication.getSdkClient().openLogin(loginType, openId, accessToken, extra);
	}

	@Override
	public void onSuccess(UserProfile result) {
		activity.dismissProgressDialog();
		Toast.makeText(activity.getActivity(), R.string.login_succeed, Toast.LENGTH_SHORT).show();
		// The application receives the new profile before onThirdLoginSuccess runs, so the
		// activity's success handler already sees it.
		ShowApplication.getInstance().onUserProfileChanged(result);
		activity.onThirdLoginSuccess();
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		activity.dismissProgressDialog();
		activity.getString(R.string.login_fail);
		// The timeout text is chosen only when the cause is a SocketTimeoutException; every other
		// error shows "登录失败".
		String loginFail = e.getCause() instanceof SocketTimeoutException ? activity.getString(R.string.login_timeout)
				: "登录失败";
		Toast.makeText(activity.getActivity(), loginFail, Toast.LENGTH_SHORT).show();
		activity.onThirdLoginError();
	}
}
