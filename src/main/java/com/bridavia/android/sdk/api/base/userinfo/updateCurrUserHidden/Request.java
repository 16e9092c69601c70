/*
 * Sets the current user's hidden flag under CHANGE_HIDDEN's message name; hidden is a primitive
 * int, so it is 0 unless assigned.
 */
package com.bridavia.android.sdk.api.base.userinfo.updateCurrUserHidden;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {

	// 隐身或者不隐身
	public int hidden;

	@Override
	public String getMsgName() {
		return Api.CHANGE_HIDDEN.getMsgName();
	}
}
