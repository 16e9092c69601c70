/*
 * Like-increase request, command 221, naming the user and the room's star.
 */
package com.bridavia.android.sdk.tcp.message.client;

import com.bridavia.android.sdk.tcp.message.ClientMessage;

public class IncreaseLikeClientMessage extends ClientMessage{
	
	public Integer userid;				//用户ID
	public Integer staruserid;		//直播间明星ID
	
	public IncreaseLikeClientMessage(){
		this.command = 221;
	}
}
