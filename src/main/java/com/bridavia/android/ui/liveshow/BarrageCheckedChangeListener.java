/*
 * Handles the barrage toggle. Turning it on needs a logged-in user and a passing
 * checkDanmakOpenFlag, otherwise the listener returns early. Turning it off, or a successful
 * turn-on, refreshes the input hint.
 */
package com.bridavia.android.ui.liveshow;

import android.widget.CompoundButton;

import com.bridavia.android.ui.ShowActivity;

/**
 * 弹幕开关：需登录且主播开启了弹幕，然后更新输入框提示
 */
class BarrageCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ChatFragment fragment;

    BarrageCheckedChangeListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!fragment.isLogined()) {
                // Unchecking here fires this listener again with isChecked false, and that pass
                // only updates the hint.
                fragment.cbBarrage.setChecked(false);
                ((ShowActivity) fragment.getActivity()).showLoginDialog2();
                return;
            } else if (!fragment.checkDanmakOpenFlag()) {
                return;
            }
        }
        fragment.updateInputHint();
    }
}
