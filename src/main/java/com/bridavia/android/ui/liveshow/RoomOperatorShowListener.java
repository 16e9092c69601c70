/*
 * Animation callback that reveals the room operator bar once an animation finishes.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.view.animation.Animation;

class RoomOperatorShowListener implements Animation.AnimationListener {

	final LiveShowActivity activity;

	RoomOperatorShowListener(LiveShowActivity a) {
		activity = a;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The operator bar is shown only if the header is still visible when the animation ends,
		// so a header hidden meanwhile leaves the bar hidden.
		if (activity.roomHeader.getVisibility() == View.VISIBLE) {
			activity.roomOperator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
