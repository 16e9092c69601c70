/*
 * Request named by Api.EXCHANGE_BEAN with a single Long field, bean, which is null until set.
 */
package com.bridavia.android.sdk.api.usercenter.exchange.bean;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
	
	public Long bean;
	
	@Override
	public String getMsgName() {
		return Api.EXCHANGE_BEAN.getMsgName();
	}
	
}
