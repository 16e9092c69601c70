/*
 * Asks for an SMS validation code for the given mobile, under the GET_SMS_VALIDATE_CODE message
 * name.
 */
package com.bridavia.android.sdk.api.sms.sendValidateCode;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest{
	
	/**
	 * 手机号
	 * */
	public String mobile;

	@Override
	public String getMsgName() {
		return Api.GET_SMS_VALIDATE_CODE.getMsgName();
	}

}
