/*
 * Server message for command 401 that carries a user's nick, id, level values and two VIP flags.
 * As a ChatDisplay it exposes only the sender id taken from userid. The broadcast action, sender
 * and recipient names, content and recipient id all return null.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ChatDisplay;
import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class FirstLikeServerMessage extends ServerMessage implements ChatDisplay{

	public FirstLikeServerMessage() {
		this.command = 401;
	}
	public String nick;
	public int userid;
	public int starlevelid;
	public int consumerlevelweight;
	public boolean isYellowVip;
	public boolean isPurpleVip;
	public Integer localShowColor;
	
	
	public String getDesc() {
		return "用户首次点赞的消息";
	}
	@Override
	public String getBrocastAction() {
		return null;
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
		return null;
	}
	/**
	 * Autoboxes the int field, so unlike the other chat accessors this never returns null; an
	 * unset userid comes back as 0.
	 */
	@Override
	public Integer getChatFromUserId() {
		return userid;
	}
	@Override
	public Integer getChatToUserId() {
		return null;
	}
}
