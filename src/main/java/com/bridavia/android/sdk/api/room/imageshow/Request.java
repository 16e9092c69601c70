/*
 * Request for a room's image-show URLs, keyed by staruserid and sent under the
 * GET_ROOM_SHOW_IMAGES message name.
 */
package com.bridavia.android.sdk.api.room.imageshow;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 查询房间友情秀
 */
public class Request extends ShowRequest {
    public Integer staruserid;    


	@Override
	public String getMsgName() {
		return Api.GET_ROOM_SHOW_IMAGES.getMsgName();
	}

}
