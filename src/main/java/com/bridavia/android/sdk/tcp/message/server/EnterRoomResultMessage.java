/*
 * Server result for an enter-room request, command 51, with result, failure remark, room status
 * and live stream URL.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class EnterRoomResultMessage extends ServerMessage {

	/**
	 * 明星ID
	 */
	public Integer staruserid;

	/**
	 * 结果
	 */
	public Integer result;

	/**
	 * 失败原因
	 */
	public String remark;
	
	/**
	 * 直播间状态
	 */
	public Byte status;

	/**
	 * 直播地址
	 */
	public String liveurl;

	public EnterRoomResultMessage() {
		this.command = 51;
	}

	@Override
	public String getBrocastAction() {
		return "com.bridavia.enter_room_result";
	}
}
