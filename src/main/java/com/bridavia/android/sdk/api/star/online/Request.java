/*
 * Paged request for online stars under QUERY_ONLINE_STAR; pageSize starts at 10 and starType at 1,
 * which its note lists as the rotating kind.
 */
package com.bridavia.android.sdk.api.star.online;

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
	 * 轮播星档类型
	 * 1=轮播星档
	 * 2=密播星档
	 */
	public Integer starType=1;

	@Override
	public String getMsgName() {
		return Api.QUERY_ONLINE_STAR.getMsgName();
	}

}
