package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes a gift tip view out of the container once its animation ends. The removal is posted, since
 * a view cannot be removed while its animation is still finishing.
 */
class TipAnimationListener implements Animation.AnimationListener {
  final GiftTipController.TipHandler handler;
  final View view;

  TipAnimationListener(GiftTipController.TipHandler handler, View view) {
    this.handler = handler;
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    handler.post(new TipRemoveTask(this));
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
