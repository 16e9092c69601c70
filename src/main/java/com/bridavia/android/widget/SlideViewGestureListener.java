/*
 * Records fling results on the SlideView for later use. Every callback returns false, so no
 * gesture is consumed here.
 */
package com.bridavia.android.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SlideViewGestureListener implements GestureDetector.OnGestureListener {
	final SlideView slideView;
	SlideViewGestureListener(SlideView slideView) {
		this.slideView = slideView;
	}
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		// Only the horizontal velocity counts; a fling settles only when its magnitude reaches
		// minFlingVelocity.
		slideView.pendingSettle = Math.abs(arg2) >= slideView.minFlingVelocity;
		// A positive x velocity gives state 2; zero or a negative velocity gives state 1.
		slideView.pendingState = arg2 > 0.0F ? (byte) 2 : (byte) 1;
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	public void onShowPress(MotionEvent arg0) {
	}

	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
}
