/*
 * Request to use a car chosen by its id; getMsgName supplies the message name from Api.USE_CAR.
 */
package com.bridavia.android.sdk.api.usercenter.buyprops.useCar;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 
  * @Description: 使用超炫座驾 
  * @ClassName:   Request
 */
public class Request extends ShowRequest {
	public Long carid;
	
	@Override
	public String getMsgName() {
		return Api.USE_CAR.getMsgName();
	}
}
