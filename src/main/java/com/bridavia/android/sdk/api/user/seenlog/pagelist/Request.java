/*
 * Paged request named by Api.GET_HISTORY_LIST; pageIndex starts null and pageSize defaults to 10,
 * but unlike the search request it can be reassigned.
 */
package com.bridavia.android.sdk.api.user.seenlog.pagelist;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
	
	public Integer pageIndex;
	public Integer pageSize = 10;

	@Override
	public String getMsgName() {
		
		return Api.GET_HISTORY_LIST.getMsgName();
	}
}
