/*
 * Server message with command code 231, carrying the entering member and their car, broadcast
 * under a fixed action string.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.model.Car;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.sdk.tcp.message.ChatDisplay;
import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class UserEnterRoomMessage extends ServerMessage implements ChatDisplay {
	{
		// Every chat accessor below returns null, so this message supplies no chat text or user
		// ids.
		command=231;
	}
	public User member;
	public Car car;
	@Override
	public String getBrocastAction() {
		return "com.bridavia.user.enter.room";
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
	@Override
	public Integer getChatFromUserId() {
		return null;
	}
	@Override
	public Integer getChatToUserId() {
		return null;
	}
}
