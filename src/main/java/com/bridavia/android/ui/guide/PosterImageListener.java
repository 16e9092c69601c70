/*
 * Image-loading callback for a newly fetched start poster. When the bitmap arrives, it is handed
 * to the welcome activity, which saves the image and the poster's schedule for later launches. The
 * start, failure and cancel callbacks do nothing, so nothing is cached in those cases.
 */
package com.bridavia.android.ui.guide;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bridavia.android.sdk.model.StartPoster;

class PosterImageListener implements ImageLoadingListener
{
	final PosterLoadTask loadTask;
	final StartPoster poster;

	PosterImageListener(PosterLoadTask task, StartPoster poster)
	{
		this.loadTask = task;
		this.poster = poster;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
	{
		loadTask.activity.savePosterImage(poster, loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
