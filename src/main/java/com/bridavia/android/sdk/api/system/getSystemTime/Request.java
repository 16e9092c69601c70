/*
 * Parameterless request for the server's time, sent under the GET_SERVER_TIME message name.
 */
package com.bridavia.android.sdk.api.system.getSystemTime;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {


	@Override
	public String getMsgName() {
		return Api.GET_SERVER_TIME.getMsgName();
	}

}
