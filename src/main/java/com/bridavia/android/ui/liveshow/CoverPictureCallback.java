/*
 * Decodes the photo bytes into the fragment's cover bitmap, releasing the previous bitmap first,
 * then switches the fragment to state 2.
 */
package com.bridavia.android.ui.liveshow;

import android.graphics.BitmapFactory;
import android.hardware.Camera;

/**
 * 拍照得到的图片作为封面
 */
class CoverPictureCallback implements Camera.PictureCallback {
	final PreBeginShowFragment2 fragment;

	CoverPictureCallback(PreBeginShowFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		fragment.releaseBmpTaken();
		fragment.bmpTaken = BitmapFactory.decodeByteArray(data, 0, data.length);
		fragment.switchState(2);
	}
}
