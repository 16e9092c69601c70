/*
 * Handles the authorization step of an external-site login. Each callback acts only while this
 * object is still the activity's mCallback, so results that arrive after a dialog cancel or a
 * newer attempt are ignored. Success moves on to fetching user info, while cancel and error
 * dismiss the dialog, show a toast and call the matching activity hook.
 */
package com.bridavia.android.ui.login2;

import android.widget.Toast;

import com.bridavia.android.open.OpenOperations;
import com.bridavia.android.open.OpenResult;

class ThirdLoginAuthCallback implements OpenOperations.Callback {
	final ThirdLoginActivity activity;
	final String provider;

	ThirdLoginAuthCallback(ThirdLoginActivity activity, String provider) {
		this.activity = activity;
		this.provider = provider;
	}

	@Override
	public void onSuccess(OpenResult r) {
		// Only the current callback proceeds. The user-info step it starts replaces mCallback, so
		// later results from this object are dropped.
		if (this == activity.mCallback) {
			activity.getUserInfo(provider);
		}
	}

	@Override
	public void onCancel() {
		if (this == activity.mCallback) {
			activity.dismissProgressDialog();
			Toast.makeText(activity.getActivity(), "登录取消", Toast.LENGTH_LONG).show();
			activity.onThirdLoginCanceled();
		}
	}

	@Override
	public void onError(int message, Exception e) {
		if (this == activity.mCallback) {
			activity.dismissProgressDialog();
			Toast.makeText(activity.getActivity(),
					"授权失败 Error(" + message + ")" + (e != null ? (": " + e.getMessage()) : ""),
					Toast.LENGTH_LONG).show();
			activity.onThirdLoginError();
		}
	}
}
