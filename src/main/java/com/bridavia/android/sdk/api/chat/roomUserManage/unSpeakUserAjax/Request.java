/*
 * Request for the SILENT_ROOM_MEMBER message, sending touserid and staruserid; its message name
 * comes from that Api constant.
 */
package com.bridavia.android.sdk.api.chat.roomUserManage.unSpeakUserAjax;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    public Integer	touserid;
    public Integer	staruserid;

    @Override
    public String getMsgName() {
        return Api.SILENT_ROOM_MEMBER.getMsgName();
    }
}
