/*
 * Declares no fields of its own and supplies only the message name taken from Api.CHECK_BUY_COIN.
 */
package com.bridavia.android.sdk.api.usercenter.buycoin.hasBuyCoinData;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
	
	@Override
	public String getMsgName() {
		return Api.CHECK_BUY_COIN.getMsgName();
	}
	
}
