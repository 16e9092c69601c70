package com.bridavia.android.sdk.api.wx;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {

	/***
	 * userid 	   	特征号
	   sex 	   	性别
	   nickname    昵称
	   openid      微信openid
	   unionid     微信unionid
	   iconuri 		用户头像
	 */
	public String userid = "";
	/**
	 * Each field starts as an empty string rather than null.
	 */
	public String sex = "";
	public String nickname = "";
	public String openid = "";
	public String unionid = "";
	public String iconuri = "";

	/**
	 * Uses the TIXIAN_CODE message name from Api.
	 */
	@Override
	public String getMsgName() {
		return Api.TIXIAN_CODE.getMsgName();
	}
	
}
