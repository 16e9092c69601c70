/*
 * ImageLoader callback that resizes a row's ImageView layout to the width ActivitiesAdapter
 * computed, keeping the bitmap's aspect ratio, once the row's picture finishes loading. The start,
 * failure and cancel callbacks do nothing.
 */
package com.bridavia.android.ui.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selvoza.easyapp.utils.StringUtils;

class ActivityImageLoadingListener implements ImageLoadingListener {
	final ActivitiesAdapter adapter;
	final String url;
	final int targetWidth;
	final ActivitiesAdapter.ViewHolder holder;
	
	ActivityImageLoadingListener(ActivitiesAdapter adapter, String url, int targetWidth, ActivitiesAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.url = url;
		this.targetWidth = targetWidth;
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// scale the picture to the target width, keeping its aspect ratio
		if (!StringUtils.isEmpty(url)
				&& url.equals(imageUri)) {
			// This runs only when the completed URI equals this listener's non-empty url; other
			// completions are ignored.
			int orgW = loadedImage.getWidth();
			int orgH = loadedImage.getHeight();

			// Integer arithmetic: an 800×300 bitmap at a target width of 640 gives 300×640/800 =
			// 240. A target width of 0 or a height of 0 leaves the params unchanged.
			int targetH = orgH * targetWidth / orgW;
			ViewGroup.LayoutParams params = holder.picView.getLayoutParams();
			if (targetWidth != 0 && targetH != 0) {
				params.width = targetWidth;
				params.height = targetH;
			}
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
}
