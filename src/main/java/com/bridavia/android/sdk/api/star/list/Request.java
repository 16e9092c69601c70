/*
 * Paged star list request sent under STAR_LIST; type chooses which list, and pageSize starts at
 * 10.
 */
package com.bridavia.android.sdk.api.star.list;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
	
    /**
     * 起始页面，默认为1
     */
	public Integer pageIndex;
	
	/**
	 * 每个页面记录数，默认为10
	 */
	public Integer pageSize=10;
	
	/**
	 * 区分推荐、热门、关注、最热
	 */
	public Integer type;

	@Override
	public String getMsgName() {
		return Api.STAR_LIST.getMsgName();
	}

}
