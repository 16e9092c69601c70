/*
 * Makes the fragment's gift-number container visible the moment an animation starts, so a show
 * animation is seen from its first frame; the other callbacks do nothing.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.view.View;
import android.view.animation.Animation;

class GiftNumShowListener implements Animation.AnimationListener {
    final GiftSelectionFragment2 fragment;
    GiftNumShowListener(GiftSelectionFragment2 fragment) {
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
}
