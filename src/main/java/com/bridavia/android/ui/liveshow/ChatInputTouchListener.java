/*
 * Touch handler for the chat input that acts only on finger up. It asks a logged-out user to log
 * in, or hides the emoji and gift panels for a logged-in one.
 */
package com.bridavia.android.ui.liveshow;

import android.view.MotionEvent;
import android.view.View;

import com.bridavia.android.ui.ShowActivity;

/**
 * 点击输入框：未登录时提示登录，否则收起表情和礼物
 */
class ChatInputTouchListener implements View.OnTouchListener {
    final ChatFragment fragment;

    ChatInputTouchListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!fragment.isLogined()) {
                ((ShowActivity) fragment.getActivity()).showLoginDialog2();
                // Returning true consumes the up event, so the view's own handling of it is
                // skipped; the other paths return false.
                return true;
            }
            fragment.hideEmo();
            fragment.hideGifts();
        }
        return false;
    }
}
