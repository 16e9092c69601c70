/*
 * Resets a password from a phone number, SMS code and new password as a background task.
 * onPreExecute shows a progress dialog, doInBackground calls the SDK client's resetPassword, and
 * the success or error callback closes the dialog. Success shows a toast and finishes
 * RetrievePwdActivity.
 */
package com.bridavia.android.ui.cellphone;

import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

class ResetPwdTask extends BackgroundTask
{
	final RetrievePwdActivity activity;
	final String phone;
	final Integer code;
	final String password;

	ResetPwdTask(RetrievePwdActivity a, String p, Integer c, String pwd)
	{
		activity = a;
		phone = p;
		code = c;
		password = pwd;
	}

	@Override
	public void onSuccess(Object res)
	{
		onResetSuccess((String) res);
	}

	@Override
	public Object doInBackground() throws Exception
	{
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception
	{
		activity.showProgressDialog("正在重置密码...");
	}

	public String runTask() throws Exception
	{
		return ShowApplication.getSdkClient().resetPassword(phone, code, password);
	}

	public void onResetSuccess(String res)
	{
		ToastUtils.show(activity.getActivity(), "重置密码成功，请使用新密码登录");
		activity.dismissProgressDialog();

		activity.finish();
	}

	@Override
	public void onError(Exception e)
	{
		super.onError(e);
		// The parent's error handling runs first; a null or empty message is replaced by an empty
		// string before it is shown.
		String errMsg = e.getMessage();
		if(StringUtils.isEmpty(errMsg))
		{
			errMsg = "";
		}

		ToastUtils.show(activity.getActivity(), errMsg);

		activity.dismissProgressDialog();
	}
}
