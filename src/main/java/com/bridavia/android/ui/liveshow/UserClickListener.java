/*
 * Makes a user clicked in a private-chat message the fragment's new private-chat target through
 * changeTarget.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ChatAdapter;
import com.bridavia.android.sdk.model.User;

/**
 * 私聊消息中点中的用户成为私聊对象
 */
class UserClickListener implements ChatPrivateAdapter.AdapterClickListener {
    final ChatPrivateFragment fragment;
    final ChatAdapter adapter;

    UserClickListener(ChatPrivateFragment fragment, ChatAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onUserClick(User user) {
        fragment.changeTarget(user);
    }
}
