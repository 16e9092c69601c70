/*
 * Fetches the sung-song list for the room given by staruserid under the QUERY_ROOM_MUSIC_LIST
 * message name.
 */
package com.bridavia.android.sdk.api.roommusic.queryRoommusicList;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 	已开唱点歌列表
 * */
public class Request extends ShowRequest {
	
	public Integer staruserid;

	@Override
	public String getMsgName() {
		return Api.QUERY_ROOM_MUSIC_LIST.getMsgName();
	}

}
