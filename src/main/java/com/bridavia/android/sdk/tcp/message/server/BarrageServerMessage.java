/*
 * Server broadcast of a barrage, command 226, with the sender's nick, balances and text; its
 * action string is com.bridavia.message.danmak.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class BarrageServerMessage extends ServerMessage{

	public Integer staruserid;
	public Integer userid;
	public String nick;
	public long usercoin;
	public long userbean;
	public String content;


	public BarrageServerMessage() {
		this.command = 226;
	}

	@Override
	public String getBrocastAction() {
		return "com.bridavia.message.danmak";
	}

}
