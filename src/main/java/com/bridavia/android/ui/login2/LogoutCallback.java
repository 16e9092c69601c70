/*
 * Ends a logout started from the user screen. Success and error both dismiss the dialog, show the
 * same logout-succeeded toast and close the screen, while cancel only dismisses the dialog and
 * leaves the screen open.
 */
package com.bridavia.android.ui.login2;

import android.widget.Toast;

import com.bridavia.android.open.OpenOperations;
import com.bridavia.android.open.OpenResult;

class LogoutCallback implements OpenOperations.Callback {
	
	final OpenUserActivity activity;
	
	LogoutCallback(OpenUserActivity activity){
		this.activity = activity;
	}

	@Override
	public void onError(int message, Exception e) {
        activity.dismissDialog();
        Toast.makeText(activity.getActivity(), "注销成功", Toast.LENGTH_LONG).show();
        activity.finish();
	}

	@Override
	public void onSuccess(OpenResult o) {
		activity.dismissDialog();
        Toast.makeText(activity.getActivity(), "注销成功", Toast.LENGTH_LONG).show();
        activity.finish();
	}

	@Override
	public void onCancel() {
		activity.dismissDialog();
	}

}
