/*
 * Request for the GET_SHOWTIME_STATUS message about one showId, naming itself through that Api
 * constant's message name.
 */
package com.bridavia.android.sdk.api.chat.showtime.getStatus;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    public Integer showId;

    @Override
    public String getMsgName() {
        return Api.GET_SHOWTIME_STATUS.getMsgName();
    }
}
