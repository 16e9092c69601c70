/*
 * Reveals a car row's brand badge once its image finishes loading. The adapter hides the badge
 * before each load, so a failed or cancelled load leaves it hidden instead of showing a stale or
 * empty image.
 */
package com.bridavia.android.ui.mall;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CarBrandImageListener implements ImageLoadingListener {
	final CarGridAdapter adapter;
	/**
	 * This is the holder of the row that started the load, and its brandImage is the view made
	 * visible on completion.
	 */
	final CarGridAdapter.CarViewHolder holder;

	CarBrandImageListener(CarGridAdapter adapter, CarGridAdapter.CarViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingCancelled(String s, View view) {
	}

	@Override
	public void onLoadingStarted(String s, View view) {
	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		holder.brandImage.setVisibility(View.VISIBLE);
	}
}
