/*
 * Binds a phone number to the account through the SDK client behind a progress dialog, then stores
 * the number in the session and closes the screen; a failure toasts a message and keeps the screen
 * open.
 */
package com.bridavia.android.ui.cellphone;

import com.bridavia.android.R;
import com.bridavia.android.app.LoginAwareTask;
import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;

class BindMobileTask extends LoginAwareTask {
	final MobileBindActivity activity;
	final String phone;
	final Integer code;

	BindMobileTask(MobileBindActivity a,String p, Integer c) {
		activity = a;
		phone = p;
		code = c;
	}

	@Override
	public void onSuccess(Object mResultObj) {
		onBindSuccess((String) mResultObj);
	}

	@Override
	public Object doInBackground() throws Exception {
		return bindMobile();
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.showProgressDialog(activity.getString(R.string.setting_mobile_binding));
	}

	public String bindMobile() throws Exception {
		return ShowApplication.getSdkClient().bindPhone(phone, code);
	}

	public void onBindSuccess(String result) {
		ToastUtils.show(activity.getActivity(), activity.getString(R.string.setting_mobile_bind_ok));
		// This runs only after bindPhone returned without throwing, so a failed bind leaves the
		// stored session phone unchanged.
		ShowApplication.getSessionManager().setPhone(phone);
		activity.dismissProgressDialog();
		activity.finish();
	}

	@Override
	public void onError(Exception ex) {
		super.onError(ex);
		String msg = ex.getMessage();
		// A null or empty exception message falls back to the localized bind-failure string.
		if (StringUtils.isEmpty(msg)) {
			msg = activity.getString(R.string.setting_mobile_bind_fail);
		}
		ToastUtils.show(activity.getActivity(), msg);
		activity.dismissProgressDialog();
	}
}
