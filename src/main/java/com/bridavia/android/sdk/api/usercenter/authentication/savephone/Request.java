/*
 * Request named by Api.BIND_MOBILE that carries a phone string and an Integer smsCode, both null
 * until set.
 */
package com.bridavia.android.sdk.api.usercenter.authentication.savephone;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {

	public String phone;
	
	public Integer smsCode;

	@Override
	public String getMsgName() {
		return Api.BIND_MOBILE.getMsgName();
	}
	
}
