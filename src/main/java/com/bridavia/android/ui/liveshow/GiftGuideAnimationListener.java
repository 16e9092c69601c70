/*
 * Makes the given view visible as its animation starts, so the view can stay hidden until then.
 * End and repeat events are ignored, and the fragment field is never read.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.view.animation.Animation;

/**
 * 礼物引导图标在动画开始时显示
 */
class GiftGuideAnimationListener implements Animation.AnimationListener {
    final ChatFragment fragment;
    final View view;

    GiftGuideAnimationListener(ChatFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
