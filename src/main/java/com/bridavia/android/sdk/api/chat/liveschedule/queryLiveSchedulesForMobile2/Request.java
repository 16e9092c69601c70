/*
 * Adds no fields to ShowRequest; only the QUERY_LIVE_SCHEDULE_2 message name identifies it.
 */
package com.bridavia.android.sdk.api.chat.liveschedule.queryLiveSchedulesForMobile2;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 返回主播时间表
 */
public class Request extends ShowRequest{
	@Override
	public String getMsgName() {
		return Api.QUERY_LIVE_SCHEDULE_2.getMsgName();
	}
}
