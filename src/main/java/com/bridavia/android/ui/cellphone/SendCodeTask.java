/*
 * Requests an SMS verification code for a phone number and puts the tapped button into a
 * countdown. onPreExecute shows a progress dialog and disables the button so it can't be tapped
 * twice, and runTask picks the SDK call from the hosting activity's type. onCodeSent hands the
 * view to disableView; onError re-enables it instead.
 */
package com.bridavia.android.ui.cellphone;

import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.log.RLog;

class SendCodeTask extends BackgroundTask
{
	final ValidateCodeActivity activity;
	final View view;
	final String phone;

	SendCodeTask(ValidateCodeActivity a, View v, String p)
	{
		activity = a;
		view = v;
		phone = p;
	}

	@Override
	public void onSuccess(Object res)
	{
		onCodeSent((String) res);
	}

	@Override
	public Object doInBackground() throws Exception
	{
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception
	{
		activity.showProgressDialog(activity.getString(R.string.register_code_geting));
		view.setEnabled(false);
	}

	public String runTask() throws Exception
	{
		String res;
		// RetrievePwdActivity gets a password-reset code; every other ValidateCodeActivity, such
		// as MobileBindActivity, gets the generic SMS code.
		if(activity.getActivity() instanceof RetrievePwdActivity)
		{
			RLog.info("SmsReceiverActivity", "");
			res = ShowApplication.getSdkClient().sendResetPasswordCode(phone);
		} else
		{
			RLog.info("SmsReceiverActivity", "");
			res = ShowApplication.getSdkClient().sendSmsCode(phone);
		}
		return res;
	}

	public void onCodeSent(String res)
	{
		ToastUtils.show(activity.getActivity(), "验证码已发送到你的手机");

		// 1000 * 60 = 60000 is passed as the disable duration; ValidateCodeActivity overrides the
		// countdown hooks that set this view's text.
		activity.disableView(view, 1000 * 60);
		activity.dismissProgressDialog();
	}

	@Override
	public void onError(Exception e)
	{
		super.onError(e);
		String errMsg = e.getMessage();
		if(StringUtils.isEmpty(errMsg))
		{
			errMsg = "";
		}

		ToastUtils.show(activity.getActivity(), errMsg);

		activity.dismissProgressDialog();
		// Re-enabling is needed because onPreExecute disabled the button and no countdown was
		// started.
		view.setEnabled(true);
	}
}
