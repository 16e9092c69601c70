/*
 * Request named by Api.WXPAY that carries a Double price plus body and subject strings, all null
 * until set.
 */
package com.bridavia.android.sdk.api.weixinpay4mobile;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest{
	public Double price;
	public String body;
	public String subject;
	
	@Override
	public String getMsgName() {
		return Api.WXPAY.getMsgName();
	}
}
