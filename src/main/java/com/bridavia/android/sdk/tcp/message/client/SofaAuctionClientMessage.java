/*
 * Sofa-seat bid request, command 211, with bidder, room, star, show and seat details.
 */
package com.bridavia.android.sdk.tcp.message.client;

import com.bridavia.android.sdk.tcp.message.ClientMessage;

public class SofaAuctionClientMessage extends ClientMessage{
	
	public Integer useridfrom;	//用户ID
	public Integer roomid;				//房间ID
	public Integer staruserid;	//明星ID
	/**
	 * The bid defaults to 1000 unless the caller overrides it.
	 */
	public Integer coin = 1000;        //出价

	public String usernickfrom;
	public String usernickto;
	public Integer showid;

	/**
	 * 沙发数目
	 */
	public Integer num;

	public Integer sofano;
	public Integer starid;
	
	public SofaAuctionClientMessage(){
		this.command = 211;
	}
}
