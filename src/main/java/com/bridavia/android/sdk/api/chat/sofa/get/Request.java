/*
 * Request for the GET_ROOM_SOFAS message for one roomid; getMsgName returns that Api constant's
 * message name.
 */
package com.bridavia.android.sdk.api.chat.sofa.get;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    public Integer roomid;

    @Override
    public String getMsgName() {
        return Api.GET_ROOM_SOFAS.getMsgName();
    }
}
