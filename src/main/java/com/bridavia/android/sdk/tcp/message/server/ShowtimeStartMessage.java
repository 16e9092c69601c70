/*
 * Show-time start notice, command 241, with the star, the show, and the server, start and end
 * times.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class ShowtimeStartMessage extends ServerMessage {
	
	public Integer staruserid;		//明星ID
	public Integer showId;			//直播ID
	/**
	 * This field hides the inherited ServerMessage.time, so code holding a ServerMessage reference
	 * reads the other field.
	 */
	public Long time;					//下发指令服务器时间
	public Long startTime;			//开始时间
	public Long endTime;				//结束时间
	
	public ShowtimeStartMessage() {
		this.command = 241;
	}

	@Override
	public String getBrocastAction() {
		return "com.bridavia.android.showtime.start";
	}
}
