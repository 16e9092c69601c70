/*
 * Sending contract for chat panes: send takes a text box, sendChat takes an explicit message, and
 * both take a chat type and a target user.
 */
package com.bridavia.android.ui.liveshow;

import android.widget.EditText;

import com.bridavia.android.sdk.model.User;

public interface ChatSupport {
    void send(EditText etContent, short chatType, User target);

    void sendChat(EditText etContet, String message, short chatType, User target);
}
