/*
 * Adds no fields to ShowRequest; only LOGIN_REWARDS's message name identifies it.
 */
package com.bridavia.android.sdk.api.login.reward;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest{

	@Override
	public String getMsgName() {
		return Api.LOGIN_REWARDS.getMsgName();
	}
}
