package com.bridavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bridavia.android.R;
import com.bridavia.android.utils.BitmapUtil;

/**
 * A FrameLayout that maintains a particular aspect ratio. The actual size of the layout is
 * determined from the measured dimensions of the parent and the aspect ratio. The
 * measured dimensions will be adjusted the required aspect ratio.
 * 
 */
public class FixedAspectLayout extends FrameLayout {
	private int aspectWidth;
	private int aspectHeight;
	private Rect measureRect = new Rect();

	public FixedAspectLayout(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public FixedAspectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public FixedAspectLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	/**
	 * A missing or zero attribute leaves no ratio, so measuring falls back to FrameLayout's
	 * default.
	 */
	private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.FixedAspectLayout, defStyle, 0);
		final int aspectWidth = a.getInt(R.styleable.FixedAspectLayout_aspectWidth, 0);
		final int aspectHeight = a.getInt(R.styleable.FixedAspectLayout_aspectHeight, 0);
		if (aspectWidth > 0 && aspectHeight > 0) {
			setAspectRatio(aspectWidth, aspectHeight);
		}
		a.recycle();
	}

	/**
	 * Sets the aspect ratio for this width. Both parameters <em>must</em> be > 0.
	 *
	 * @param width the width to match
	 * @param height the height to match
	 */
	public void setAspectRatio(int width, int height) {
		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException("aspect ratio must be positive");
		}

		// A relayout is requested only when the ratio actually changes.
		if (width != aspectWidth || height != aspectHeight) {
			aspectWidth = width;
			aspectHeight = height;
			requestLayout();
		}
	}

	/**
	 * Resets the internal aspect ratio so there is none.
	 */
	public void reset() {
		// No relayout is requested here; the ratio-free size applies on the next layout pass.
		aspectHeight = aspectWidth = 0;
	}

	/**
	 * Returns true if and only if an aspect ratio is currently set.
	 */
	public boolean hasAspectRatio() {
		return aspectWidth > 0 && aspectHeight > 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (aspectWidth > 0 && aspectHeight > 0) {
			// setEmpty zeroes left and top, so width() equals right and height() equals bottom
			// below.
			measureRect.setEmpty();
			// Account for width.
			switch (MeasureSpec.getMode(widthMeasureSpec)) {
				case MeasureSpec.EXACTLY:
					measureRect.right = MeasureSpec.getSize(widthMeasureSpec);
					break;
				case MeasureSpec.AT_MOST:
					measureRect.right = MeasureSpec.getSize(widthMeasureSpec);
					break;
				case MeasureSpec.UNSPECIFIED:
					measureRect.right = -1;
					break;
			}
			// Account for height.
			switch (MeasureSpec.getMode(heightMeasureSpec)) {
				case MeasureSpec.EXACTLY:
					measureRect.bottom = MeasureSpec.getSize(heightMeasureSpec);
					break;
				case MeasureSpec.AT_MOST:
					measureRect.bottom = MeasureSpec.getSize(heightMeasureSpec);
					break;
				case MeasureSpec.UNSPECIFIED:
					measureRect.bottom = -1;
					break;
			}
			if (measureRect.right == -1 && measureRect.bottom == -1) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				measureRect.right = getMeasuredWidth();
				measureRect.bottom = getMeasuredHeight();
				BitmapUtil.fitRect(measureRect, measureRect, aspectWidth, aspectHeight, 0, true);
				measureRect.bottom = measureRect.top + (int)(measureRect.width() * ((float)aspectHeight/aspectWidth));
			} else if (measureRect.right == -1) {
				// Width follows height, e.g. ratio 16:9 and height 90 give width 160.
				measureRect.right = (int)(measureRect.height() * ((float)aspectWidth/aspectHeight));
			} else if (measureRect.bottom == -1) {
				// Height follows width, e.g. ratio 16:9 and width 320 give height 180.
				measureRect.bottom = (int)(measureRect.width() * ((float)aspectHeight/aspectWidth));
			} else {
				BitmapUtil.fitRect(measureRect, measureRect, aspectWidth, aspectHeight, 0, true);
			}
			// The adjusted size is passed as EXACTLY so children measure against the final box.
			super.onMeasure(
					MeasureSpec.makeMeasureSpec(measureRect.width(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(measureRect.height(), MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
