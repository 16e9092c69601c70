/*
 * Background task that fetches image URLs for imageShowView.starId from the SDK client and hands
 * the result to onImageListLoaded. That method stores the list, starts one ImageLoader request per
 * URL, and notifies the view's listener. loadingImageList is cleared on success and on error.
 */
package com.bridavia.android.widget;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.selvoza.easyapp.task.BackgroundTask;

import java.util.ArrayList;

class ImageListTask extends BackgroundTask {
	
	final ImageShowView imageShowView;
	
	ImageListTask(ImageShowView imageShowView) {
		this.imageShowView = imageShowView;
	}

	@Override
	public void onSuccess(Object result) {
		onImageListLoaded((ArrayList<String>) result);
	}

	@Override
	public Object doInBackground() throws Exception {
		return loadImageUrls();
	}
	
	@Override
	public void onPrepare() throws Exception {
	}
	
	public ArrayList<String> loadImageUrls() throws Exception {
		return ShowApplication.getSdkClient().queryStarImages(imageShowView.starId);
	}
	
	public void onImageListLoaded(ArrayList<String> urls) {
		// A null result becomes an empty list, so the code below never sees null.
		imageShowView.imageUrls = (urls == null ? new ArrayList<String>() : urls);
		int size = imageShowView.imageUrls.size();
		if (size > 0) {
			// One slot per URL; each ImageLoadListener is given the array and its index, so a
			// loaded bitmap goes to the slot matching its URL.
			imageShowView.bitmaps = new Bitmap[size];
			for (int i = 0; i < size; ++i) {
				ImageLoader.getInstance().loadImage(ImageUrls.getImageUrl(imageShowView.imageUrls.get(i)),
						imageShowView.imageOptions, imageShowView.new ImageLoadListener(imageShowView.bitmaps, i));
			}
		}
		// The listener is told only when at least one URL came back.
		if (imageShowView.imageListListener != null && imageShowView.imageUrls != null &&
				imageShowView.imageUrls.size() > 0) {
			imageShowView.imageListListener.onImageListLoaded();
		}
		imageShowView.loadingImageList = false;
	}
	
	@Override
	public void onError(Exception e) {
		super.onError(e);
		imageShowView.loadingImageList = false;
	}
}
