/*
 * Show-time like ranking update, command 244, carrying a ShowTimeStatus payload;
 * ShowtimeEndMessage extends it.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.model.ShowTimeStatus;
import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class ShowtimeLikeRankMessage extends ServerMessage{

	public ShowTimeStatus data;

	public ShowtimeLikeRankMessage() {
		this.command = 244;
	}

	@Override
	public String getBrocastAction() {
		return "com.bridavia.android.showtime.like.rank";
	}
}
