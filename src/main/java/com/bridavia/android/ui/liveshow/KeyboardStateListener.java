/*
 * Watches layout changes and resets the chat bottom bar to state 0 when the bottom edge moves down
 * while the bar is in input state.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

/**
 * 软键盘收起（布局变高）时，底部输入栏恢复初始状态
 */
class KeyboardStateListener implements View.OnLayoutChangeListener {
    final ChatFragment fragment;

    KeyboardStateListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        // oldBottom is 0 on the first layout, so that first pass is ignored.
        if (oldBottom != 0 && bottom > oldBottom && fragment.chatBottomView.isInputState()) {
            fragment.chatBottomView.setState(0);
        }
    }
}
