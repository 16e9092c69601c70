/*
 * Request to leave a star's room, command 52, naming the user and star IDs.
 */
package com.bridavia.android.sdk.tcp.message.client;

import com.bridavia.android.sdk.tcp.message.ClientMessage;

public class ExitRoomMessage extends ClientMessage{
	
	/**
	 * 用户ID
	 */
	public Integer userid;
	/**
	 * 明星ID
	 */
	public Integer staruserid;
	
	public ExitRoomMessage() {
		this.command = 52;
	}
}
