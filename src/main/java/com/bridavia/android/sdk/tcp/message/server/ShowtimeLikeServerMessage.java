/*
 * Server reply to a show-time like, command 245, giving success, like count, remaining balance and
 * a message.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class ShowtimeLikeServerMessage extends ServerMessage{
	
	public Integer success;
	public Integer num;				//点赞次数
	public Long coin;					//用户剩余的花火
	public String msg;


	public ShowtimeLikeServerMessage() {
		this.command = 245;
	}

	@Override
	public String getBrocastAction() {
		return "com.bridavia.android.showtime.like.response";
	}
}
