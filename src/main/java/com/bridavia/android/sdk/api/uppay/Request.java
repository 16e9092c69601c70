/*
 * Payment request carrying the amount costmoney as a Float, sent under the UPPAY message name.
 */
package com.bridavia.android.sdk.api.uppay;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
	
	public Float costmoney;

	@Override
	public String getMsgName() {
		return Api.UPPAY.getMsgName();
	}

}
