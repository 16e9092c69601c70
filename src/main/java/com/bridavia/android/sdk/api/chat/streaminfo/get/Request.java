/*
 * Stream-info request keyed by staruserid under GET_STREAM_INFO; the boxed Integer stays null
 * unless set.
 */
package com.bridavia.android.sdk.api.chat.streaminfo.get;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 获取流媒体信息
 */
public class Request extends  ShowRequest{
	
	/**
	 * staruserid
	 */
	public Integer staruserid;
	
	@Override
    public String getMsgName() {
	    return Api.GET_STREAM_INFO.getMsgName();
	}
}
