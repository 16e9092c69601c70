/*
 * Request named by Api.BUY_VIP that carries vipid and monthnum as Integer fields, which start
 * null.
 */
package com.bridavia.android.sdk.api.vip.buy;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {

	@Override
	public String getMsgName() {
		return Api.BUY_VIP.getMsgName();
	}
	
	public Integer vipid;
	
	public Integer monthnum;
}
