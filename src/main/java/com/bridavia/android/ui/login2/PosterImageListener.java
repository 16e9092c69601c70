/*
 * Receives the image loader's progress events for each poster page built by the poster task. All
 * four callbacks have empty bodies, so starting, failing, completing or cancelling a load triggers
 * no extra work here.
 */
package com.bridavia.android.ui.login2;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PosterImageListener implements ImageLoadingListener {
	
	final LoginPosterTask loader;

	PosterImageListener(LoginPosterTask loader) {
		this.loader = loader;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
