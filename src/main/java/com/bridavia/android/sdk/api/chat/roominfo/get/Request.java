/*
 * Request for the GET_ROOM_INFO message, identified by staruserid, with its message name taken
 * from that Api constant.
 */
package com.bridavia.android.sdk.api.chat.roominfo.get;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    public Integer staruserid;

    @Override
    public String getMsgName() {
        return Api.GET_ROOM_INFO.getMsgName();
    }
}
