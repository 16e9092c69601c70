/*
 * Cancels a pending user-info request when its progress dialog is cancelled. With no task held it
 * does nothing; otherwise it stops the task, clears the shared task and callback fields, shows a
 * toast and calls the cancel hook.
 */
package com.bridavia.android.ui.login2;

import android.content.DialogInterface;
import android.widget.Toast;

class ThirdLoginUserInfoCancelListener implements DialogInterface.OnCancelListener {

	final ThirdLoginActivity activity;

	ThirdLoginUserInfoCancelListener(ThirdLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.mOpenTask != null) {
			activity.mOpenTask.cancel();
			activity.mOpenTask = null;
			activity.mCallback = null;
			Toast.makeText(activity.getActivity(), "登录取消", Toast.LENGTH_LONG).show();
			activity.onThirdLoginCanceled();
		}
	}

}
