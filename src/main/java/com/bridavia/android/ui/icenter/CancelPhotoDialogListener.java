/*
 * Click handler that closes bottom dialog 2, which the take-photo and album handlers also close,
 * with no other action.
 */
package com.bridavia.android.ui.icenter;

import android.view.View;

class CancelPhotoDialogListener implements View.OnClickListener {

	final ICenterModifyActivity  activity;
	CancelPhotoDialogListener( ICenterModifyActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v){
		activity.dismissBottomDialog(2);
	}
}
