/*
 * Request for the GET_LIVE_SHOW_SERVER message, carrying staruserid and an operator string; both
 * stay null unless set.
 */
package com.bridavia.android.sdk.api.liveshowserver.get;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    public Integer staruserid;
    public String operator;

    @Override
    public String getMsgName() {
        return Api.GET_LIVE_SHOW_SERVER.getMsgName();
    }
}
