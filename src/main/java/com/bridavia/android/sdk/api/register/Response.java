package com.bridavia.android.sdk.api.register;

import com.bridavia.android.sdk.model.UserProfile;

public class Response extends UserProfile {
	
	/**
	 * 0=成功
	 * 1=用户已存在；
	 * 2=密码太短，长度不能低于6个字节；
	 * 3=密码太长，长度不能高于20个字节；
	 * 4=用户名中有非法字符；
	 * 5=密码格式不符合要求；
	 * 6=验证码错误
	 * */
	public Integer code;
	
	/**
	 * Compare code with equals, since both sides are boxed Integers.
	 */
	public static final Integer EC_USER_EXIST=1;
	
}
