/*
 * Request carrying the new personal introduction text; its getMsgName override returns the message
 * name held by Api.UPDATE_INTRODUCTION.
 */
package com.bridavia.android.sdk.api.usercenter.updateintroduction;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 
 * @Description: 修改个人介绍
 * @ClassName:   Request
 */
public class Request extends ShowRequest{
	/**
	 * 修改后的个人介绍：String 类型
	 */
	public String introduction;
	
	@Override
	public String getMsgName() {
		return Api.UPDATE_INTRODUCTION.getMsgName();
	}
}
