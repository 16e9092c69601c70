/*
 * Request for a room's gift ranking, keyed by staruserid; getMsgName returns the
 * GET_ROOM_GIFT_RANK message name from Api.
 */
package com.bridavia.android.sdk.api.ranklist.roomGiftRank;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
	
	/**
	 * 房间主人的用户id
	 * */
	public Integer staruserid;


	@Override
	public String getMsgName() {
		return Api.GET_ROOM_GIFT_RANK.getMsgName();
	}

}
