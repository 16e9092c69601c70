/*
 * Fan-rank request sent under Api.GET_ROOM_FANS_RANK's message name, naming the target by star
 * user id, show id and room id.
 */
package com.bridavia.android.sdk.api.chat.fansRank;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.GET_ROOM_FANS_RANK.getMsgName();
    }

    /** 主播id  */
    public Integer staruserid;

    public Integer showid;

    public Integer roomid;
}
