/*
 * Callback for clicks on a chat, identified by its type, plus a shared CLICK_LIMIT of 100.
 */
package com.bridavia.android.ui.liveshow;

public interface ChatClickListener {
    int CLICK_LIMIT = 100;
    public void onChatClick(int chatType);
}
