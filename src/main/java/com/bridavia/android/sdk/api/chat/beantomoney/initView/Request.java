/*
 * Adds no fields to ShowRequest; only USER_WITHDRAW_INFO's message name identifies this request.
 */
package com.bridavia.android.sdk.api.chat.beantomoney.initView;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest{

	@Override
    public String getMsgName() {
	    return Api.USER_WITHDRAW_INFO.getMsgName();
	}
}
