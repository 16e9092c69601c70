/*
 * Click handler that closes bottom dialog 2 before asking the activity to pick a picture from the
 * local album.
 */
package com.bridavia.android.ui.icenter;

import android.view.View;

class PickAlbumListener implements View.OnClickListener {

	final ICenterModifyActivity  activity;
	PickAlbumListener( ICenterModifyActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v){
		//选择照片
		activity.dismissBottomDialog(2);
		activity.getPictureFromLocalAlbum();
	}
}
