/*
 * Parameterless request for the starting posters, identified only by the QUERY_STARTING_POSTER
 * message name.
 */
package com.bridavia.android.sdk.api.startingPoster;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 
 *             查询初始海报
 */
public class Request extends ShowRequest {
    
	@Override
	public String getMsgName() {
		return Api.QUERY_STARTING_POSTER.getMsgName();
	}
}
