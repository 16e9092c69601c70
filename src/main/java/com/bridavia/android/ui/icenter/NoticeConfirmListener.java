/*
 * Dialog button handler that dismisses the dialog and then finishes the given activity. The stored
 * WithdrawalCenterActivity reference is never read by onClick.
 */
package com.bridavia.android.ui.icenter;

import android.app.Activity;
import android.content.DialogInterface;

class NoticeConfirmListener implements DialogInterface.OnClickListener {

	final WithdrawalCenterActivity center;
	final Activity activity;

	NoticeConfirmListener(WithdrawalCenterActivity center, Activity activity) {
		this.center = center;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
