/*
 * Touch hook for the chat area. When the finger lifts, a guest is asked to log in and the event is
 * consumed; a logged-in user's emoticon and gift panels are closed.
 */
package com.bridavia.android.ui.liveshow;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final LiveShowActivity activity;

    ChatTouchListener(LiveShowActivity liveShowActivity) {
        activity = liveShowActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 若用户点击聊天区，但尚未登录，则显示登录dialog并返回true
            if (!activity.isLogined()) {
                activity.showLoginDialog2();
                return true;
            }
            activity.hideEmoAndGifts();
        }
        // Returning false for logged-in users and for other actions lets the view handle the touch
        // normally.
        return false;
    }
}
