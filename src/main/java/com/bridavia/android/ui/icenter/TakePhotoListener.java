/*
 * Click handler that closes bottom dialog 2 before asking the activity to get a new picture by
 * taking a photograph.
 */
package com.bridavia.android.ui.icenter;

import android.view.View;

class TakePhotoListener implements View.OnClickListener {

	final ICenterModifyActivity  activity;
	TakePhotoListener( ICenterModifyActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v){
		//拍照
		activity.dismissBottomDialog(2);
		activity.getPictureFromPhotograph();
	}
}
