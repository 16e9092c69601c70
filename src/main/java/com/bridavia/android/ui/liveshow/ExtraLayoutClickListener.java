/*
 * Click handler whose only action is the fragment's hideRoomExtra, so what gets closed is decided
 * there.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

/**
 * 点击直播间空白处，收起表情、礼物、私聊和键盘
 */
class ExtraLayoutClickListener implements View.OnClickListener {
    final ChatFragment fragment;

    ExtraLayoutClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideRoomExtra();
    }
}
