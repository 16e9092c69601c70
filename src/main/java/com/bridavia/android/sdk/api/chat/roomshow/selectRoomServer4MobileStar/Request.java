/*
 * Adds no fields to ShowRequest; only SELECT_ROOM_SERVER's message name identifies this request.
 */
package com.bridavia.android.sdk.api.chat.roomshow.selectRoomServer4MobileStar;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 获取房间的信息
 */
public class Request extends ShowRequest{
	@Override
    public String getMsgName() {
	    return Api.SELECT_ROOM_SERVER.getMsgName();
	}
}
