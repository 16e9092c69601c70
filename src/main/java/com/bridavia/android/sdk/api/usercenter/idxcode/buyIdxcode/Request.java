/*
 * Request named by Api.BUY_IDXCODE that carries idxcodeid and buynum as Integer fields, both null
 * until the caller sets them.
 */
package com.bridavia.android.sdk.api.usercenter.idxcode.buyIdxcode;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {

	@Override
	public String getMsgName() {
		return Api.BUY_IDXCODE.getMsgName();
	}
	
	public Integer idxcodeid;
	
	public Integer buynum;
	
}
