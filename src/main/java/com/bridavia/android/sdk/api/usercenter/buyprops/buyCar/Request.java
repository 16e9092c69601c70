/*
 * Request named by Api.BUY_CAR that carries goodid and goodsnum as Integer fields, both null until
 * set.
 */
package com.bridavia.android.sdk.api.usercenter.buyprops.buyCar;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {

	@Override
	public String getMsgName() {
		return Api.BUY_CAR.getMsgName();
	}
	
	public Integer goodid;
	
	public Integer goodsnum;
	
}
