/*
 * Request to enter a star's room, command 50; needhistorymsg defaults to true.
 */
package com.bridavia.android.sdk.tcp.message.client;

import com.bridavia.android.sdk.tcp.message.ClientMessage;

public class EnterRoomMessage extends ClientMessage{
	
	/**
	 * 用户ID
	 */
	public Integer userid;
	/**
	 * 明星ID
	 */
	public Integer staruserid;
	
	public boolean needhistorymsg = true;
	
	public EnterRoomMessage() {
		this.command = 50;
	}
}
