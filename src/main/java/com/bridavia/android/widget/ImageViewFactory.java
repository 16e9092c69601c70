/*
 * Builds the ImageViews that ImageShowView's switcher swaps between: center-cropped and sized to
 * fill the parent.
 */
package com.bridavia.android.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class ImageViewFactory implements ViewSwitcher.ViewFactory {
	
	final ImageShowView imageShowView;
	
	ImageViewFactory(ImageShowView imageShowView) {
		this.imageShowView = imageShowView;
	}

	@Override
	public View makeView() {
		ImageView iv = new ImageView(imageShowView.getContext());
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return iv;
	}
}
