/*
 * Outgoing chat message, command 101, whose public fields form the JSON body. Through ChatDisplay,
 * nick and userid are exposed as the sender and targetNick and targetUserid as the recipient, so a
 * sent chat can be read like a received ChatServerMessage.
 */
package com.bridavia.android.sdk.tcp.message.client;

import com.bridavia.android.sdk.tcp.message.ChatDisplay;
import com.bridavia.android.sdk.tcp.message.ClientMessage;

public class ChatClientMessage extends ClientMessage implements ChatDisplay {
	/**
	 * 聊天类型
	 */
	public Short chatType;
	/**
	 * 内容类型
	 */
	public Byte contentType;
	/***
	 * 聊天内容
	 */
	public String msg;
	/**
	 * 明星ID
	 */
	public Integer staruserid;
	/**
	 * 收信用户ID
	 */
	public Integer targetUserid;
	/**
	 * 发信昵称
	 */
	public String nick;

	/**
	 * 收信昵称
	 */
	public String targetNick;
	/**
	 * 发信用户ID
	 */
	public Integer userid;

	public ChatClientMessage() {
		this.command = 101;
	}

	@Override
	public String getChatFrom() {
		return nick;
	}

	@Override
	public String getChatTo() {
		return targetNick;
	}

	@Override
	public String getChatContent() {
		return msg;
	}

	@Override
	public Integer getChatFromUserId() {
		return userid;
	}

	@Override
	public Integer getChatToUserId() {
		return targetUserid;
	}
}
