/*
 * Parameterless request whose target user comes from the token, per its note; the message name is
 * GET_CURRENT_USER_INFO.
 */
package com.bridavia.android.sdk.api.user.info;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 获取当前token对应用户的信息
 */
public class GetCurrentUserInfoRequest extends ShowRequest{

	@Override
	public String getMsgName() {
		return Api.GET_CURRENT_USER_INFO.getMsgName();
	}
	
}
