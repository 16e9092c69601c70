/*
 * Html.ImageGetter that returns a placeholder at once for each image tag and loads the real bitmap
 * in the background through ImageLoader. getDrawable hands each PlaceholderDrawable to an
 * ImageGetterLoadingListener, which later swaps in the loaded image and refreshes textView and
 * adapter. setPlaceholderResId must be called before the text is parsed, because getDrawable reads
 * placeholderResId on every call.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CustomImageGetter implements Html.ImageGetter {

	private static final String TAG = "CustomImageGetter";

	/**
	 * These package-private fields are read by ImageGetterLoadingListener when an image finishes
	 * loading.
	 */
	Context context;
	TextView textView;
	BaseAdapter adapter;

	private int placeholderResId;

	public CustomImageGetter(TextView textView, Context context,
			BaseAdapter adapter) {
		this.textView = textView;
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	public Drawable getDrawable(String source) {
		PlaceholderDrawable drawable = new PlaceholderDrawable(context
				.getResources().getDrawable(placeholderResId));

		ImageLoader.getInstance().loadImage(source, new ImageGetterLoadingListener(this, drawable));
		return drawable;
	}

	/**
	 * Draws whatever drawable it currently wraps instead of its own bitmap, so the span Html
	 * created can show new content without being rebuilt.
	 */
	public class PlaceholderDrawable extends BitmapDrawable {

		private Drawable drawable;

		public PlaceholderDrawable(Drawable drawable) {
			setDrawable(drawable);
		}

		final void setDrawable(Drawable drawable) {
			this.drawable = drawable;
		}

		@Override
		public void draw(Canvas canvas) {
			drawable.draw(canvas);
		}
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public CustomImageGetter setPlaceholderResId(int placeholderResId) {
		this.placeholderResId = placeholderResId;
		return this;
	}

}
