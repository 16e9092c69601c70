/*
 * Makes a view visible as soon as its animation starts, so a show animation plays on a visible
 * view; the end and repeat callbacks do nothing.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.view.animation.Animation;

class ViewShowAnimationListener implements Animation.AnimationListener {

    final LiveShowActivity activity;
    final View view;

    ViewShowAnimationListener(LiveShowActivity activity, View view) {
        this.activity = activity;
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
