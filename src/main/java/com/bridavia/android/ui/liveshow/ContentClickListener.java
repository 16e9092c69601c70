/*
 * Shared click and focus handler for the private chat input: both hide the emoji panel and call
 * the fragment's sendScroll. A focus change acts only when focus is gained.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

/**
 * 点击或聚焦私聊输入框时收起表情，并把输入框滚到可见处
 */
class ContentClickListener implements View.OnClickListener, View.OnFocusChangeListener {
    final ChatPrivateFragment fragment;

    ContentClickListener(ChatPrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideEmo();
        fragment.sendScroll();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            onClick(v);
        }
    }
}
