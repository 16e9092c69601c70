/*
 * Takes a bitmap captured from the streaming preview as the cover. It releases the previous bitmap
 * through the fragment, stores the new one, and shows it only if the cover view exists.
 */
package com.bridavia.android.ui.liveshow;

import android.graphics.Bitmap;

import com.pili.pldroid.streaming.CameraStreamingManager;

/**
 * 截取的预览画面作为封面显示
 */
class CaptureFrameCallback implements CameraStreamingManager.FrameCapturedCallback {
	final PreBeginShowFragment2 fragment;

	CaptureFrameCallback(PreBeginShowFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFrameCaptured(Bitmap bmp) {
		fragment.releaseBmpTaken();
		fragment.bmpTaken = bmp;
		if (fragment.iv_take_cover != null) {
			fragment.iv_take_cover.setImageBitmap(bmp);
		}
	}
}
