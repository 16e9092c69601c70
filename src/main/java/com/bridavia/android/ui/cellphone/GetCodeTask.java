/*
 * Requests an SMS verification code, using the reset-password endpoint when the hosting activity
 * is a RetrievePwdActivity and the general endpoint otherwise. The trigger view stays disabled
 * through the request and is passed to disableView on success, while a failure re-enables it so
 * the user can ask again.
 */
package com.bridavia.android.ui.cellphone;

import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;

class GetCodeTask extends BackgroundTask {
	final ValidateCodeActivity activity;
	final View view;
	final String phone;

	GetCodeTask(ValidateCodeActivity a,View v, String p) {
		activity = a;
		view = v;
		phone = p;
	}

	@Override
	public void onSuccess(Object mResultObj) {
		onCodeSent((String) mResultObj);
	}

	@Override
	public Object doInBackground() throws Exception {
		return fetchCode();
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.showProgressDialog(activity.getString(R.string.register_code_geting));
		// Disabling the view before the call stops repeated taps from firing several code
		// requests.
		view.setEnabled(false);
	}

	public String fetchCode() throws Exception {
		// The check uses activity.getActivity(), so the same task serves the password-reset screen
		// and any other ValidateCodeActivity.
		if (this.activity.getActivity() instanceof RetrievePwdActivity){
			//如果是在找回密码页面
			RLog.debug("SmsReceiverActivity", "重置密码获取验证码");
			return ShowApplication.getSdkClient().sendResetPasswordCode(phone);
		}else{
			RLog.debug("SmsReceiverActivity", "其它获取验证码");
			return ShowApplication.getSdkClient().sendSmsCode(phone);
		}
	}

	public void onCodeSent(String result) {
		ToastUtils.show(activity.getActivity(), "验证码已发送到你的手机");
		activity.disableView(view, 60000);
		activity.dismissProgressDialog();
	}

	@Override
	public void onError(Exception ex) {
		super.onError(ex);
		String msg = ex.getMessage();
		if (StringUtils.isEmpty(msg)) {
			msg = "获取验证码失败";
		}
		ToastUtils.show(activity.getActivity(), msg);
		activity.dismissProgressDialog();
		view.setEnabled(true);
	}
}
