/*
 * Carries staruserid under SHOW_HEART_BREAK's message name; as a boxed Integer it stays null until
 * assigned.
 */
package com.bridavia.android.sdk.api.chatroomapi.updateRoomHeartTime;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 心跳接口
 */
public class Request extends ShowRequest{
	public Integer staruserid;
	
	@Override
    public String getMsgName() {
	    return Api.SHOW_HEART_BREAK.getMsgName();
	}
}
