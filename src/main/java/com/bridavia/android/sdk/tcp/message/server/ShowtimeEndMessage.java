/*
 * Show-time end notice, command 242. It reuses the ShowTimeStatus data field from
 * ShowtimeLikeRankMessage and changes only the command and broadcast action.
 */
package com.bridavia.android.sdk.tcp.message.server;

public class ShowtimeEndMessage extends ShowtimeLikeRankMessage{
	
	
	public ShowtimeEndMessage() {
		this.command = 242;
	}

	@Override
	public String getBrocastAction() {
		return "com.bridavia.android.showtime.end";
	}
}
