/*
 * Close-button handler for the VIP dialog; it dismisses whatever the activity's shared buyDialog
 * field currently holds.
 */
package com.bridavia.android.ui;

import android.view.View;

class CloseVipDialogListener implements View.OnClickListener {
	final ShowActivity activity;
	CloseVipDialogListener(ShowActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.buyDialog.dismiss();
	}
}
