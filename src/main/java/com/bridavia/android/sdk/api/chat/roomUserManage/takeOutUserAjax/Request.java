/*
 * Kick-out request sent under Api.KICKOUT_ROOM_MEMBER's message name, naming the user being
 * removed, the star user and a client id.
 */
package com.bridavia.android.sdk.api.chat.roomUserManage.takeOutUserAjax;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.KICKOUT_ROOM_MEMBER.getMsgName();
    }

    /** 被踢出的用户id  */
    public Integer touserid;

    /** 主播id */
    public Integer staruserid;

    public String clientid;
}
