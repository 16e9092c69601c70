/*
 * Submits a registration off the main thread with either a username or phone details and a code,
 * while a progress dialog covers the request. A reply carrying an error code shows a toast, and a
 * duplicate-user code also reveals the warning on the form. A reply without one tells the
 * application the profile changed and opens the complete-profile screen for a result.
 */
package com.bridavia.android.ui.login2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.register.Response;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.StringUtils;

class RegisterTask extends BackgroundTask {

	final RegisterActivity activity;
	final String username;
	final String password;
	/**
	 * Null for username registration and true for phone registration; phone and code are null in
	 * the first case.
	 */
	final Boolean phoneFlag;
	final String phone;
	final Integer code;

	RegisterTask(RegisterActivity activity, String username, String password, Boolean isPhoneFlag, String phone,
			Integer code) {
		super();
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.phoneFlag = isPhoneFlag;
		this.phone = phone;
		this.code = code;
	}

	@Override
	public void onSuccess(Object result) {
		onRegisterResult((Response) result);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.showProgressDialog(activity.getString(R.string.register_ing));
	}

	public Response runTask() throws Exception {
		return ShowApplication.getSdkClient().register(username, password, phoneFlag, phone, code);
	}

	public void onRegisterResult(final Response res) {
		activity.dismissProgressDialog();
		// A null code means success. Any other code, for example 7, gives the unknown-error text
		// followed by ", 7".
		if (res.code != null) {
			if (res.code.equals(Response.EC_USER_EXIST)) {
				Toast.makeText(activity.getActivity(), R.string.register_fail_dup_uname,
						Toast.LENGTH_SHORT).show();
				activity.mAlert.setVisibility(View.VISIBLE);
			} else {
				String message = activity.getString(R.string.unknown_error) + ", " + res.code;
				Toast.makeText(activity.getActivity(), message, Toast.LENGTH_SHORT).show();
			}
		} else {
			// The app's user-changed hook runs before the profile screen starts.
			ShowApplication.getInstance().onUserProfileChanged(res);

			Intent intent = new Intent(activity, CompleteProfileActivity.class);
			// The request code lets RegisterActivity close itself with RESULT_OK when that screen
			// returns.
			activity.startActivityForResult(intent, RegisterActivity.REQUEST_CODE_COMPLETE_PROFILE);
		}
	}

	@Override
	public void onError(Exception e) {
		activity.dismissProgressDialog();
		super.onError(e);
		// Same order as login errors but without the timeout case: status 128, then a non-empty
		// message, then the generic register failure.
		if (e instanceof NetworkException
				&& ((NetworkException) e).statusCode == 128) {
			Toast.makeText(activity.getActivity(), R.string.toast_network_fail, Toast.LENGTH_SHORT).show();
		} else if (!StringUtils.isEmpty(e.getMessage())) {
			Toast.makeText(activity.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), activity.getString(R.string.register_fail),
					Toast.LENGTH_SHORT).show();
		}

	}

}
