/*
 * Click handler that removes every child view of the given container, clearing the gift guide in
 * one tap. The fragment field is never read.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.view.ViewGroup;

/**
 * 点击礼物引导，移除引导界面
 */
class GiftGuideClickListener implements View.OnClickListener {
    final ChatFragment fragment;
    final ViewGroup container;

    GiftGuideClickListener(ChatFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.removeAllViews();
    }
}
