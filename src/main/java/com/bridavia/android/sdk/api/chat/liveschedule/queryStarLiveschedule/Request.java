/*
 * Request for one star user's live schedule, sent under Api.GET_STAR_LIVE_SCHEDULE's message name
 * with that user's id.
 */
package com.bridavia.android.sdk.api.chat.liveschedule.queryStarLiveschedule;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.GET_STAR_LIVE_SCHEDULE.getMsgName();
    }

    public Integer staruserid;
}
