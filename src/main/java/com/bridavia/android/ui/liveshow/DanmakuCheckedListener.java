/*
 * Reacts to the danmaku checkbox. Turning it on needs a logged-in user and the room's danmaku
 * flag, and otherwise the box is unchecked again. A successful check unchecks the private box, and
 * the checked and unchecked states each set their own input hint.
 */
package com.bridavia.android.ui.liveshow;

import android.widget.CompoundButton;

class DanmakuCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final LiveShowActivity activity;

  DanmakuCheckedListener(LiveShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      if (!activity.isLogined()) {
        activity.cbBarrage.setChecked(false);
        activity.showLoginDialog2();
      } else if (!activity.checkDanmakOpenFlag()) {
        activity.cbBarrage.setChecked(false);
      } else {
        activity.cbPrivate.setChecked(false);
        activity.etContent.setHint(String.format("弹幕100热币/条，限%s字", 15));
      }
    } else {
      activity.etContent.setHint(String.format("最多输入%s个字", 60));
    }
  }

}
