/*
 * Sets a first password from SettingActivity's set-password dialog, then resumes the logout that
 * the dialog interrupted. The progress dialog from onPreExecute is dismissed on success and on
 * error. On error the task toasts the exception's message, or a generic failure text when the
 * message is empty.
 */
package com.bridavia.android.ui.setting;

import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.api.chgpwd.ChgpwdResponse;
import com.selvoza.easyapp.utils.StringUtils;

class PasswordChangeTask extends SingleDeviceLoginTask {
	final SettingActivity activity;
	final String newPassword;

	PasswordChangeTask(SettingActivity settingActivity, String pwd) {
		activity = settingActivity;
		newPassword = pwd;
	}

	@Override
	public void onSuccess(Object obj)
	{
		onChangeSuccess((ChgpwdResponse) obj);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.showProgressDialog(activity.getString(R.string.chgpwd_changing));
	}

	public ChgpwdResponse runTask() throws Exception {
		return ShowApplication.getSdkClient().setPassword(newPassword);
	}

	public void onChangeSuccess(ChgpwdResponse chgresp) {
		// The flag must be cleared before logout is called: while it is 1, logout would open
		// DIALOG_SET_PWD again instead of logging out.
		ShowApplication.getSessionManager().getProfile().passwordnotset = Integer.valueOf(0);

		activity.updateView();
		activity.dismissProgressDialog();
		// The dialog stays open until this point, so a failed attempt leaves it up for another
		// try.
		activity.dismissDialog(SettingActivity.DIALOG_SET_PWD);
		activity.logout();
	}

	@Override
	public void onError(Exception e1) {
		super.onError(e1);
		activity.dismissProgressDialog();
		String failureMsg = activity.getString(R.string.chgpwd_fail);

		String errorMsg = StringUtils.isEmpty(e1.getMessage()) ? failureMsg : e1.getMessage();
		Toast.makeText(activity.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
	}
}
