/*
 * Request for the special-gift list of a star user's room, sent under Api.ROOM_SPECIAL_GIFT_LIST's
 * message name.
 */
package com.bridavia.android.sdk.api.chat.room.spacialgift;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.ROOM_SPECIAL_GIFT_LIST.getMsgName();
    }

    /**
     * 主播用户id
     */
    public Integer staruserid;


}
