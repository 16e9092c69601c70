/*
 * Server reply to a like-increase request, command 222, reporting the target count, current count
 * and how many remain.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class IncreaseLikeServerMessage extends ServerMessage{
	
	/**
	 * 目标数目
	 */
	public Integer maxcount;
	/**
	 * 当前数量
	 */
	public Integer getcount;
	/**
	 * 距离目标差的数量
	 */
	public Integer leavecount;

	public Integer staruserid;
	public Integer userid;

	public IncreaseLikeServerMessage() {
		this.command = 222;
	}

	@Override
	public String getBrocastAction() {
		return "com.bridavia.increase.like.auction";
	}
}
