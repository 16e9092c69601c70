/*
 * Adapts ChatListScrollListener by forwarding each scroll notification to the private chat
 * fragment's sendScroll.
 */
package com.bridavia.android.ui.liveshow;

/**
 * 私聊列表新增消息后滚到底部
 */
class ListScrollListener implements ChatListScrollListener {
    final ChatPrivateFragment fragment;

    ListScrollListener(ChatPrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListScrolled() {
        fragment.sendScroll();
    }
}
