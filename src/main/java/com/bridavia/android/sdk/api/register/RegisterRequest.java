/*
 * Registration request holding the credentials and, for phone sign-up, the phone number and
 * verification code; getMsgName returns the REGISTER message name.
 */
package com.bridavia.android.sdk.api.register;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class RegisterRequest extends ShowRequest{
	
	/**
	 * 手机号或邮箱
	 * */
	public String loginname;
	
	/**
	 * 密码
	 * */
	public String password;
	
	/**
	 * 是否使用手机号注册
	 * */
	public Boolean isUsePhone;
	
	/**
	 * 手机号码
	 * */
	public String phone;
	
	/**
	 * 验证码，如果用户使用手机号码注册，此参数不能为空
	 * */
	public Integer code;

	@Override
	public String getMsgName() {
		return Api.REGISTER.getMsgName();
	}

}
