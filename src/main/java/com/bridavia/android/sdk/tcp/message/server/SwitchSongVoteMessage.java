/*
 * Song-vote switch notice, command 250, naming the star.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class SwitchSongVoteMessage extends ServerMessage{
	
	public Integer staruserid;		//明星ID
	/**
	 * Hides the inherited ServerMessage.time in the same way.
	 */
	public Long time;
	
	public SwitchSongVoteMessage() {
		this.command = 250;
	}

	@Override
	public String getBrocastAction() {
		return "com.bridavia.android.songvote.switch";
	}
}
