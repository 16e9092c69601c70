/*
 * Carries roomshowid under END_SHOW's message name; as a boxed Integer it stays null until
 * assigned.
 */
package com.bridavia.android.sdk.api.chat.roomshow.endShowAjax;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 更新这条记录的结束时间为当前时间
 */
public class Request extends ShowRequest{
	
	/**
	 * roomshowid
	 */
	public Integer roomshowid;
	
	@Override
    public String getMsgName() {
	    return Api.END_SHOW.getMsgName();
	}
}
