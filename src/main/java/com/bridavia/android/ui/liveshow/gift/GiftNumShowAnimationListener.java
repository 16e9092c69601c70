/*
 * Counterpart of the hide listener: it makes the gift-count container visible as the show
 * animation starts, so the view is on screen for the whole animation.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.view.View;
import android.view.animation.Animation;

class GiftNumShowAnimationListener implements Animation.AnimationListener {
	final GiftSelectionFragment2 fragment;

	GiftNumShowAnimationListener(GiftSelectionFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.giftNumContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
};
