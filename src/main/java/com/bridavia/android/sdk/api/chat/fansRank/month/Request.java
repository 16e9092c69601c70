/*
 * Monthly fan-rank request sent under Api.GET_ROOM_FANS_MONTH_RANK's message name; unlike the
 * overall rank, it sends only the room id.
 */
package com.bridavia.android.sdk.api.chat.fansRank.month;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.GET_ROOM_FANS_MONTH_RANK.getMsgName();
    }


    public Integer roomid;
}
