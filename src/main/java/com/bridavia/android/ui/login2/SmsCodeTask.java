/*
 * Asks the server to send an SMS verification code to a phone number, with a progress dialog shown
 * while the request runs. The returned value is not displayed; success shows a fixed code-sent
 * toast.
 */
package com.bridavia.android.ui.login2;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

class SmsCodeTask extends BackgroundTask {

	final RegisterActivity activity;
	final String phone;

	SmsCodeTask(RegisterActivity activity, String phone) {
		super();
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(Object result) {
		onSmsCodeSent((String) result);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.showProgressDialog(activity.getString(R.string.register_code_geting));
	}

	public String runTask() throws Exception {
		return ShowApplication.getSdkClient().sendSmsCode(phone);
	}

	public void onSmsCodeSent(String code) {
		ToastUtils.show(activity.getActivity(), "验证码已发送到你的手机");
		activity.dismissProgressDialog();
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		String message = e.getMessage();
		// An exception without a message falls back to the fixed failure text. On both outcomes
		// the dialog is dismissed after the toast.
		if (StringUtils.isEmpty(message)) {
			message = "获取验证码失败";
		}
		ToastUtils.show(activity.getActivity(), message);
		activity.dismissProgressDialog();
	}

}
