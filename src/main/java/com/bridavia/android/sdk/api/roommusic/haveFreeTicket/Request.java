/*
 * Asks whether free votes remain in the room given by staruserid, using the QUERY_FREE_TICKET
 * message name.
 */
package com.bridavia.android.sdk.api.roommusic.haveFreeTicket;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 	是否还有免费票数的请求
 * */
public class Request extends ShowRequest {
	
	public Integer staruserid;

	@Override
	public String getMsgName() {
		return Api.QUERY_FREE_TICKET.getMsgName();
	}

}
