package com.bridavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that remembers where on the screen it was last touched.
 */
public class MotionTrackFrameLayout extends FrameLayout {

	private final float[] touchPoint = new float[2];

	public MotionTrackFrameLayout(Context context) {
		super(context);
	}

	public MotionTrackFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		touchPoint[0] = ev.getRawX();
		touchPoint[1] = ev.getRawY();
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Screen x and y of the last touch.
	 */
	public float[] getTouchPoint() {
		return touchPoint;
	}
}
