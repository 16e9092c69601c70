/*
 * On each finger-down, shows the activity's extra info and consumes that touch. Every other touch
 * action is passed on unhandled.
 */
package com.bridavia.android.ui.liveshow;

import android.view.MotionEvent;
import android.view.View;

class LiveShowTouchListener implements View.OnTouchListener {
  final LiveShowActivity activity;

  LiveShowTouchListener(LiveShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
      activity.showExtraInfo();
      return true;
    }
    return false;
  }
}
