/*
 * Each click calls toggle on the popup of the activity's message center.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

class MessageCenterClickListener implements View.OnClickListener {
  final LiveShowActivity activity;

  MessageCenterClickListener(LiveShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.messageCenter.getPopup().toggle();
  }
}
