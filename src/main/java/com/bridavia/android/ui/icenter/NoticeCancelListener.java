/*
 * Dialog button handler that only dismisses the dialog; onClick never reads the stored
 * WithdrawalCenterActivity reference.
 */
package com.bridavia.android.ui.icenter;

import android.content.DialogInterface;

class NoticeCancelListener implements DialogInterface.OnClickListener {

	final WithdrawalCenterActivity center;

	NoticeCancelListener(WithdrawalCenterActivity center) {
		this.center = center;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
