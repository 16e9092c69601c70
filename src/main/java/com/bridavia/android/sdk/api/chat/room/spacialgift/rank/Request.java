/*
 * Takes the same single star user id as the gift-list request, but is sent under
 * Api.ROOM_SPECIAL_GIFT_RANK's message name.
 */
package com.bridavia.android.sdk.api.chat.room.spacialgift.rank;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.ROOM_SPECIAL_GIFT_RANK.getMsgName();
    }

    /**
     * 主播用户id
     */
    public Integer staruserid;


}
