/*
 * Click handler that closes bottom dialog 3, the same dialog the area confirm handler closes, and
 * changes nothing else.
 */
package com.bridavia.android.ui.icenter;

import android.view.View;

class CancelAreaDialogListener implements View.OnClickListener {

	final ICenterModifyActivity  activity;
	CancelAreaDialogListener( ICenterModifyActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v){
		activity.dismissBottomDialog(3);
	}
}
