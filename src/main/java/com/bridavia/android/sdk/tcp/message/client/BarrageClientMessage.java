/*
 * Outgoing barrage (danmaku) request, command 225, carrying the show ID, star user ID and text
 * content.
 */
package com.bridavia.android.sdk.tcp.message.client;

import com.bridavia.android.sdk.tcp.message.ClientMessage;

public class BarrageClientMessage extends ClientMessage {

	public Integer showid;
	public Integer staruserid;

	public String content;

	public BarrageClientMessage() {
		this.command = 225;
	}
}
