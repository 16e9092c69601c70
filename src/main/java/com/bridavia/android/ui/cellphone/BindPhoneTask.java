/*
 * Binds a phone number to the signed-in account as a background task built on
 * SingleDeviceLoginTask. onPreExecute shows a progress dialog, and doInBackground calls the SDK
 * client's bindPhone with the phone and numeric code. onSuccess or onError then closes the dialog.
 * On success the phone is saved into the session, MobileBindSuccessActivity is started and the
 * calling activity finishes.
 */
package com.bridavia.android.ui.cellphone;

import android.content.Intent;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

class BindPhoneTask extends SingleDeviceLoginTask
{
	final MobileBindActivity activity;
	final String phone;
	final Integer code;

	BindPhoneTask(MobileBindActivity a, String p, Integer c)
	{
		activity = a;
		phone = p;
		code = c;
	}

	@Override
	public void onSuccess(Object res)
	{
		onBindSuccess((String) res);
	}

	@Override
	public Object doInBackground() throws Exception
	{
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception
	{
		// Shown before the SDK call; both onBindSuccess and onError dismiss it.
		activity.showProgressDialog(activity.getString(R.string.setting_mobile_binding));
	}

	public String runTask() throws Exception
	{
		return ShowApplication.getSdkClient().bindPhone(phone, code);
	}

	public void onBindSuccess(String res)
	{
		ToastUtils.show(activity.getActivity(), activity.getString(R.string.setting_mobile_bind_ok));

		// The phone is stored in the session before the screen changes, so the session already
		// holds the bound number when the success screen opens.
		ShowApplication.getSessionManager().setPhone(phone);

		activity.dismissProgressDialog();

		activity.startActivity(new Intent(activity, MobileBindSuccessActivity.class));
		activity.finish();
	}

	@Override
	public void onError(Exception e)
	{
		// The parent's error handling runs first; an exception with a null or empty message falls
		// back to the setting_mobile_bind_fail string.
		super.onError(e);
		String errMsg = e.getMessage();
		if(StringUtils.isEmpty(errMsg))
		{
			errMsg = activity.getString(R.string.setting_mobile_bind_fail);
		}

		ToastUtils.show(activity.getActivity(), errMsg);

		activity.dismissProgressDialog();
	}
}
