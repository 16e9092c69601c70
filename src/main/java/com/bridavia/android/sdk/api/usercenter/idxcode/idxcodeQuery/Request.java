/*
 * Paged query named by Api.QUERY_IDXCODE; idxcode is an extra Integer parameter, pageIndex starts
 * null and pageSize defaults to 10.
 */
package com.bridavia.android.sdk.api.usercenter.idxcode.idxcodeQuery;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
	
	public Integer pageIndex;
	public Integer pageSize = 10;
	public Integer idxcode;

	@Override
	public String getMsgName() {
		
		return Api.QUERY_IDXCODE.getMsgName();
	}
}
