/*
 * Automatic registration request with no fields of its own; getMsgName returns the AUTO_REGISTER
 * message name.
 */
package com.bridavia.android.sdk.api.register.auto;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {


	@Override
	public String getMsgName() {
		return Api.AUTO_REGISTER.getMsgName();
	}

}
