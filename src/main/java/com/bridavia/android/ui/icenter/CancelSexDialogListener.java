/*
 * Click handler that closes bottom dialog 1, shared with the male and female handlers, and leaves
 * the sex unchanged.
 */
package com.bridavia.android.ui.icenter;

import android.view.View;

class CancelSexDialogListener implements View.OnClickListener {

	final ICenterModifyActivity  activity;
	CancelSexDialogListener( ICenterModifyActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v){
		activity.dismissBottomDialog(1);
	}
}
