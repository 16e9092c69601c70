/*
 * Request for the pinned schedule entries, sent under Api.SELECT_TOP_LIVE_SCHEDULE's message name;
 * it carries no fields.
 */
package com.bridavia.android.sdk.api.chat.liveschedule.selectTopLiveschedule;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.SELECT_TOP_LIVE_SCHEDULE.getMsgName();
    }

}
