/*
 * Wraps announcement text as a ChatDisplay so it can be shown alongside chat. getChatContent
 * returns the constructor's string, and every sender, recipient and id accessor returns null. It
 * extends no message class and has no command code.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ChatDisplay;

/**
 * 房间公告消息
 */
public class RoomPublicAdMessage implements ChatDisplay {
	private final String content;

	public RoomPublicAdMessage(String content){
		this.content = content;
	}

	@Override
	public String getChatFrom() {
		return null;
	}

	@Override
	public String getChatTo() {
		return null;
	}

	@Override
	public String getChatContent() {
		return content;
	}

	@Override
	public Integer getChatFromUserId() {
		return null;
	}

	@Override
	public Integer getChatToUserId() {
		return null;
	}
}
