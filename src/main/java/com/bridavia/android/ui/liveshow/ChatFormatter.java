/*
 * Wraps a ChatAdapter created for the given context and hands it both message text building and
 * the from-self check. The chatType argument of format is not used.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.widget.TextView;

import com.bridavia.android.sdk.tcp.message.ChatDisplay;

/**
 * 聊天消息的显示文字，由 ChatAdapter 的格式生成
 */
class ChatFormatter {
    final ChatAdapter chatAdapter;

    ChatFormatter(Context context) {
        chatAdapter = new ChatAdapter(context);
    }

    CharSequence format(ChatDisplay msg, int chatType, TextView textView) {
        return chatAdapter.buildMessageText(msg, textView);
    }

    boolean isMine(ChatDisplay msg) {
        return chatAdapter.isChatFromSelf(msg);
    }
}
