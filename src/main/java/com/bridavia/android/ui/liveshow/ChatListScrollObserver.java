/*
 * On each chat data change, scrolls the public chat list to the last item, but only when the last
 * visible position is already among the final three positions.
 */
package com.bridavia.android.ui.liveshow;

import android.support.v7.widget.LinearLayoutManager;

/**
 * 公聊有新消息时，若已在底部附近则自动滚到最新一条
 */
class ChatListScrollObserver implements ChatListAdapter.OnDataChangedListener {
    final ChatFragment fragment;
    final LinearLayoutManager layoutManager;

    ChatListScrollObserver(ChatFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onDataChanged() {
        int count = fragment.recyclerPublicChat.getAdapter().getItemCount();
        // E.g. with 50 items, a last visible position of 47 or more scrolls to 49; a user reading
        // older messages further up is left in place.
        if (count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 3) {
            fragment.recyclerPublicChat.scrollToPosition(count - 1);
        }
    }
}
