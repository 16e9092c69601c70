/*
 * Changes or first sets the account password for ChgpwdActivity, reading the old and new values
 * from the activity's fields. runTask calls setPassword when mModeSet is on, and changePassword
 * with the old password otherwise. The progress dialog that onPreExecute shows is dismissed on
 * both the success and the error path. Success also clears the profile's passwordnotset flag,
 * toasts, and closes the activity.
 */
package com.bridavia.android.ui.setting;

import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.api.chgpwd.ChgpwdResponse;
import com.selvoza.easyapp.utils.StringUtils;

class ChgpwdTask extends SingleDeviceLoginTask {

	final ChgpwdActivity activity;

	ChgpwdTask(ChgpwdActivity chgpwdActivity) {
		activity = chgpwdActivity;
	}

	@Override
	public void onSuccess(Object obj) {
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
		if (activity.mModeSet) {
			return ShowApplication.getSdkClient().setPassword(activity.mNew1);
		}
		return ShowApplication.getSdkClient().changePassword(activity.mOldp, activity.mNew1);
	}

	public void onChangeSuccess(ChgpwdResponse chgresp) {
		// With passwordnotset at 0, SettingActivity shows change-password wording and lets logout
		// go ahead.
		ShowApplication.getSessionManager().getProfile().passwordnotset = Integer.valueOf(0);

		activity.dismissProgressDialog();
		int pwd_ok = (activity.mModeSet) ? R.string.setpwd_succeed : R.string.chgpwd_succeed;
		Toast.makeText(activity.getApplicationContext(), pwd_ok, Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onError(Exception e1) {
		super.onError(e1);
		activity.dismissProgressDialog();
		String failureMsg = activity.getString(R.string.chgpwd_fail);

		// If the exception has no message, the generic failure text is shown instead.
		String errorMsg = StringUtils.isEmpty(e1.getMessage()) ? failureMsg : e1.getMessage();
		Toast.makeText(activity.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
	}
}
