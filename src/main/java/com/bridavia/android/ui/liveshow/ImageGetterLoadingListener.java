/*
 * Loading callback that ImageLoader calls for one image requested by CustomImageGetter. Only
 * onLoadingComplete acts: it sizes the bitmap, puts it inside the placeholder, and forces the
 * TextView and list to redraw. Failed or cancelled loads leave the placeholder showing.
 */
package com.bridavia.android.ui.liveshow;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selvoza.easyapp.utils.ScreenUtil;

class ImageGetterLoadingListener implements ImageLoadingListener {
	final CustomImageGetter imageGetter;
	final CustomImageGetter.PlaceholderDrawable placeholder;

	ImageGetterLoadingListener(CustomImageGetter imageGetter, CustomImageGetter.PlaceholderDrawable drawable) {
		this.imageGetter = imageGetter;
		this.placeholder = drawable;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
		int imageHeight = loadedImage.getHeight();
		int imageWidth = loadedImage.getWidth();
		
		// The bitmap's pixel sizes go through dp2px and are then halved; if dp2px turned 40 into
		// 120, the image would be drawn at 60.
		imageHeight = ScreenUtil.getInstance().dp2px(imageHeight);
		imageWidth = ScreenUtil.getInstance().dp2px(imageWidth);
		
		imageWidth /= 2;
		imageHeight /= 2;

		Drawable drawable = new BitmapDrawable(imageGetter.context.getResources(), loadedImage);

		// Both sets of bounds are needed: the inner drawable's bounds set where it paints, and the
		// placeholder's bounds set the space the span takes in the text.
		drawable.setBounds(0, 0, imageWidth, imageHeight);
		placeholder.setBounds(0, 0, imageWidth, imageHeight);
		placeholder.setDrawable(drawable);

		// Setting the same text again makes the TextView lay out the span with its new size.
		imageGetter.textView.setText(imageGetter.textView.getText());
		if (imageGetter.adapter != null) {
			// Rows in a list may have been recycled, so the adapter is refreshed to rebind them
			// with the loaded image.
			imageGetter.adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
	
}
