/*
 * Adds no fields to ShowRequest; only the BEGIN_SHOW message name distinguishes this request.
 */
package com.bridavia.android.sdk.api.chat.roomshow.beginShowAjax4Mobile;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 开始直播请求
 */
public class Request extends ShowRequest{
	
	@Override
    public String getMsgName() {
	    return Api.BEGIN_SHOW.getMsgName();
	}
}
