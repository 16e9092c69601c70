/*
 * Request for the GET_LIKE_COUNT message for one staruserid, named through that Api constant.
 */
package com.bridavia.android.sdk.api.like;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    public Integer staruserid;

    @Override
    public String getMsgName() {
        return Api.GET_LIKE_COUNT.getMsgName();
    }
}
