/*
 * Search request whose message name comes from Api.SEARCH_STAR; pageSize is final, so every search
 * asks for pages of 10.
 */
package com.bridavia.android.sdk.api.user.searchUser;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
	public Integer pageIndex;
	public final Integer pageSize = 10;
	public String searchvalue;

	@Override
	public String getMsgName() {
		
		return Api.SEARCH_STAR.getMsgName();
	}
}
