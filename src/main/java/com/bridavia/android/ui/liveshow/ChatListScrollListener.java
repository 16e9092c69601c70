/*
 * Callback the private chat adapter fires after each message it adds.
 */
package com.bridavia.android.ui.liveshow;

public interface ChatListScrollListener {
    public void onListScrolled();
}
