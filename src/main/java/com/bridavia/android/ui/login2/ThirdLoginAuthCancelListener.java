/*
 * Cancels a pending authorization when its progress dialog is cancelled, and does nothing if no
 * task is held. Otherwise it stops the task, clears mOpenTask and mCallback so late callbacks are
 * ignored, shows a toast and calls the cancel hook.
 */
package com.bridavia.android.ui.login2;

import android.content.DialogInterface;
import android.widget.Toast;

class ThirdLoginAuthCancelListener implements DialogInterface.OnCancelListener {

	final ThirdLoginActivity activity;

	ThirdLoginAuthCancelListener(ThirdLoginActivity activity) {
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
