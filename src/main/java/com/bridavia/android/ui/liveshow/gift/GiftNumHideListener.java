/*
 * Hides the fragment's gift-number container once an animation ends, so it stays on screen while
 * animating out; the start and repeat callbacks do nothing.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.view.View;
import android.view.animation.Animation;

class GiftNumHideListener implements Animation.AnimationListener {
    final GiftSelectionFragment2 fragment;

    GiftNumHideListener(GiftSelectionFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE, unlike INVISIBLE, also gives up the container's layout space.
        fragment.giftNumContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
