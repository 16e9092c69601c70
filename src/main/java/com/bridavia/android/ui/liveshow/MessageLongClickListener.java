/*
 * On a long press, picks the other party of a private message and hands that user to the adapter's
 * click listener.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.sdk.model.User;
import com.bridavia.android.sdk.tcp.message.server.ChatServerMessage;

/**
 * 长按私聊消息的头像，选中对方为私聊对象
 */
class MessageLongClickListener implements View.OnLongClickListener {
    final ChatPrivateAdapter adapter;
    final ChatServerMessage message;

    MessageLongClickListener(ChatPrivateAdapter adapter, ChatServerMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.clickListener == null) {
            return false;
        }
        // For a message sent by the current user the other party is the target; otherwise it is
        // the sender.
        if (adapter.formatter.isMine(message)) {
            adapter.clickListener.onUserClick(new User(message.targetUserid, message.targetNick));
        } else {
            adapter.clickListener.onUserClick(new User(message.userid, message.nick));
        }
        // Returns false only when no listener is set, letting the long press fall through; true
        // consumes it.
        return true;
    }
}
