/*
 * Request named by Api.GET_USER_VEHICLES with one Long userid parameter, which is null until the
 * caller sets it.
 */
package com.bridavia.android.sdk.api.vehicle;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {

	public Long userid;
	
	@Override
	public String getMsgName() {
		
		return Api.GET_USER_VEHICLES.getMsgName();
	}
}
