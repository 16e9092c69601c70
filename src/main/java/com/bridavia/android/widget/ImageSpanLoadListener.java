/*
 * Handles image-loader callbacks for one UrlImageSpan. A completed load takes effect only if the
 * text view's tag still holds this span. The bitmap becomes a BitmapDrawable at its intrinsic
 * size. That drawable goes into a plain ImageSpan, which replaces this span in a copy of the
 * view's text, and the copy is set back on the view. Failure and cancellation only reset the
 * loading flag.
 */
package com.bridavia.android.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selvoza.easyapp.utils.log.RLog;

/**
 * Image loader callbacks for one UrlImageSpan. loading is cleared on failure, on completion and in
 * onLoadingCancelled, so a later draw can request the image again.
 */
class ImageSpanLoadListener implements ImageLoadingListener {
	final UrlImageSpan span;

	ImageSpanLoadListener(UrlImageSpan span) {
		this.span = span;
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		span.loading = false;
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		span.loading = false;
		UrlImageSpan tagSpan = (UrlImageSpan) span.textView
				.getTag(span.tagKey);
		// A different or missing span under tagKey means the view now shows other content, so the
		// result is dropped.
		if (tagSpan != null && tagSpan.equals(span)) {
			span.cachedDrawable = new BitmapDrawable(arg2);
			span.cachedDrawable.setBounds(0, 0,
					span.cachedDrawable.getIntrinsicWidth(),
					span.cachedDrawable.getIntrinsicHeight());
			CharSequence originalText = span.textView.getText();
			// Copying keeps the existing spans, so the span's start, end and flags can be read and
			// moved to the ImageSpan.
			SpannableString spannable = new SpannableString(originalText);
			ImageSpan imgSpan = new ImageSpan(span.cachedDrawable,
					span.getSource());
			int start = spannable.getSpanStart(span);
			int end = spannable.getSpanEnd(span);
			int flag = spannable.getSpanFlags(span);
			// getSpanStart gives -1 when this span is no longer attached to the copied text.
			if (start < 0) {
				RLog.error("CustomImageSpan",
						"span start under 0!!!!!");
			} else {
				spannable.removeSpan(span);
				spannable.setSpan(imgSpan, start, end, flag);
				span.textView.setText(spannable);
			}
		}
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		span.loading = false;
	}
}
