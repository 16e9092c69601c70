/*
 * Animation callback that makes the given view visible as soon as its animation starts.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.view.animation.Animation;

class ViewShowListener implements Animation.AnimationListener {

	final LiveShowActivity activity;
	
	final View view;

	ViewShowListener(LiveShowActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The view is made visible at the start, so the whole animation is seen rather than only
		// its end state.
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
