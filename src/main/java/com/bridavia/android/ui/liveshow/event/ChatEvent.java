/*
 * Event asking to chat with a user, carrying the target user and the chat type.
 */
package com.bridavia.android.ui.liveshow.event;

import com.bridavia.android.sdk.model.User;

/**
 * 与某用户聊天：chatType 0 公聊，1 私聊
 */
public class ChatEvent {
	public User target;
	public int chatType;

	public ChatEvent(User target, int chatType) {
		this.target = target;
		this.chatType = chatType;
	}
}
