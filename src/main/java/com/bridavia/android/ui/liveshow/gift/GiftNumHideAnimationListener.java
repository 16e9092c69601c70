/*
 * Animation callback that removes the fragment's gift-count container only after the hide
 * animation has finished, so the panel stays on screen while it animates out.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.view.View;
import android.view.animation.Animation;

class GiftNumHideAnimationListener implements Animation.AnimationListener {
	final GiftSelectionFragment2 fragment;

	GiftNumHideAnimationListener(GiftSelectionFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE, not INVISIBLE, so the container also gives up its space in the layout.
		fragment.giftNumContainer.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
