/*
 * Show-time switch notice, command 240, naming the show and star.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class SwitchShowTimeMessage extends ServerMessage {
	
	public Integer showId;			//直播ID
	public Integer staruserid;		//明星ID

	/**
	 * Hides the inherited ServerMessage.time; reading through a ServerMessage reference gets the
	 * inherited one.
	 */
	public Long time;

	
	public SwitchShowTimeMessage() {
		this.command = 240;
	}

	@Override
	public String getBrocastAction() {
		return "com.bridavia.android.showtime.switch";
	}
}
