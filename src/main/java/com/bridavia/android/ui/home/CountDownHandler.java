/*
 * Handler that forwards one message code to the countdown fragment.
 */
package com.bridavia.android.ui.home;

import android.os.Handler;
import android.os.Message;

/**
 * Message 100 refreshes the countdown of LiveCountDownFragment once a second.
 */
class CountDownHandler extends Handler {
    final LiveCountDownFragment fragment;

    CountDownHandler(LiveCountDownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other codes are ignored, and this handler never posts the next tick itself.
        if (msg.what == 100) {
            fragment.refreshCountDown();
        }
    }
}
