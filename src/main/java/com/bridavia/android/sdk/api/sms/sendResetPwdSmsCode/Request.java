/*
 * Asks for a password-reset SMS code to be sent to mobile, using the GET_RESET_SMS_CODE message
 * name.
 */
package com.bridavia.android.sdk.api.sms.sendResetPwdSmsCode;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest{
	
	/**
	 * 手机号
	 * */
	public String mobile;

	@Override
	public String getMsgName() {
		return Api.GET_RESET_SMS_CODE.getMsgName();
	}

}
