/*
 * Close-button handler that dismisses whichever dialog currently sits in the activity's shared
 * buyDialog field.
 */
package com.bridavia.android.ui;

import android.view.View;

class CloseCarDialogListener implements View.OnClickListener {
	final ShowActivity activity;
	CloseCarDialogListener(ShowActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.buyDialog.dismiss();
	}
}
