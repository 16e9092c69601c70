/*
 * Adds no fields to ShowRequest; only the CAN_SHOW message name distinguishes this request.
 */
package com.bridavia.android.sdk.api.chat.roomshow.canShow4Mobile;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * canShow接口
 */
public class Request extends ShowRequest{

	@Override
    public String getMsgName() {
	    return Api.CAN_SHOW.getMsgName();
	}
}
