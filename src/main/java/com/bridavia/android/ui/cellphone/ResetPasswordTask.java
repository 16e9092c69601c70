/*
 * Resets the password from the phone number, verification code and new password through the SDK
 * client behind a progress dialog. Success toasts a confirmation and closes the screen; failure
 * toasts the server message or a default and keeps the screen open for another try.
 */
package com.bridavia.android.ui.cellphone;

import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;

class ResetPasswordTask extends BackgroundTask {
	
	final RetrievePwdActivity activity;
	final String phone;
	final Integer code;
	final String password;

	ResetPasswordTask(RetrievePwdActivity a,String p, Integer c,String pwd) {
		activity = a;
		phone = p;
		code = c;
		password = pwd;
	}

	@Override
	public void onSuccess(Object mResultObj) {
		// The result string is only passed through, since onResetSuccess ignores its content.
		onResetSuccess((String) mResultObj);
	}

	@Override
	public Object doInBackground() throws Exception {
		return resetPassword();
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.showProgressDialog("正在重置密码...");
	}

	public String resetPassword() throws Exception {
		return ShowApplication.getSdkClient().resetPassword(phone, code, password);
	}

	public void onResetSuccess(String result) {
		ToastUtils.show(activity.getActivity(),"重置密码成功，请使用新密码登录");
		activity.dismissProgressDialog();
		activity.finish();
	}

	@Override
	public void onError(Exception ex) {
		super.onError(ex);
		String msg = ex.getMessage();
		if (StringUtils.isEmpty(msg)) {
			msg = "重置密码失败";
		}
		ToastUtils.show(activity.getActivity(), msg);
		activity.dismissProgressDialog();
	}
}
