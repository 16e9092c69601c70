package com.bridavia.android.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.ui.liveshow.CustomImageGetter;

/**
 * One-line notice that scrolls across the room. Text given as a String is read as HTML, so its
 * &lt;img&gt; tags show the pictures they point at.
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	public void setMarqueeText(CharSequence text) {
		if (text instanceof String) {
			text = Html.fromHtml((String) text,
					new CustomImageGetter(this, getContext(), null).setPlaceholderResId(R.drawable.loading), null);
		}
		setText(text);
	}

	public void startScroll() {
		setSelected(true);
	}

	public void stopScroll() {
		setSelected(false);
	}
}
