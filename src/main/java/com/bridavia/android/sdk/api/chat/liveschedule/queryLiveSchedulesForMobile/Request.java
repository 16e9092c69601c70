/*
 * Schedule request sent under Api.QUERY_LIVE_SCHEDULE's message name; it declares no parameters of
 * its own.
 */
package com.bridavia.android.sdk.api.chat.liveschedule.queryLiveSchedulesForMobile;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.QUERY_LIVE_SCHEDULE.getMsgName();
    }

}
