/*
 * Request named by Api.RESET_PWD that carries phone, an Integer smsCode and password as public
 * fields, all null until set.
 */
package com.bridavia.android.sdk.api.usercenter.security.resetPassword;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {

	public String phone;
	
	public Integer smsCode;
	
	public String password;

	@Override
	public String getMsgName() {
		return Api.RESET_PWD.getMsgName();
	}
	
}
