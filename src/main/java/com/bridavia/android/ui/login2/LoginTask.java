/*
 * Signs in with an account and password off the main thread for the login screen. A progress
 * dialog is shown before the request and dismissed on both outcomes. On success the screen returns
 * RESULT_OK and closes, and the application is then told the user profile changed. On failure a
 * toast picks the most specific message available.
 */
package com.bridavia.android.ui.login2;

import android.app.Activity;
import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.StringUtils;

import java.net.SocketTimeoutException;

/**
 * 登录界面用户名登录
 * 
 */
class LoginTask extends BackgroundTask {

	final LoginActivity activity;
	final String account;
	final String password;

	LoginTask(LoginActivity activity, String account, String password) {
		super();
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onSuccess(Object result) {
		onLoginSuccess((UserProfile) result);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.showProgressDialog(activity.getString(R.string.login_ing), false);
	}

	public UserProfile runTask() throws Exception {
		return ShowApplication.getSdkClient().login(account, password);
	}

	public void onLoginSuccess(final UserProfile profile) {
		activity.dismissProgressDialog();
		Toast.makeText(activity.getActivity(), R.string.login_succeed, Toast.LENGTH_SHORT).show();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		// Runs after finish() has been called, so the profile change is announced while the login
		// screen is already closing.
		ShowApplication.getInstance().onUserProfileChanged(profile);
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		activity.dismissProgressDialog();
		// Branches are checked in order: status 128, then a timeout cause, then any non-empty
		// message, then the generic text. An exception that has a message but a timeout cause
		// therefore still gets the timeout toast.
		if (e instanceof NetworkException
				&& ((NetworkException) e).statusCode == 128) {
			Toast
					.makeText(activity.getActivity(), R.string.toast_network_fail, Toast.LENGTH_SHORT)
					.show();
		} else if (e.getCause() instanceof SocketTimeoutException) {
			Toast
					.makeText(activity.getActivity(), activity.getString(R.string.login_timeout),
							Toast.LENGTH_SHORT).show();
		} else if (!StringUtils.isEmpty(e.getMessage())) {
			Toast.makeText(activity.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), activity.getString(R.string.login_fail),
					Toast.LENGTH_SHORT).show();
		}
	}
}
