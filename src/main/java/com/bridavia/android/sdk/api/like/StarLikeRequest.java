/*
 * Request for the GET_STAR_LIKE_COUNT message, carrying staruserid just like the sibling
 * GET_LIKE_COUNT request.
 */
package com.bridavia.android.sdk.api.like;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class StarLikeRequest extends ShowRequest{
    public Integer staruserid;


    @Override
    public String getMsgName(){
        return Api.GET_STAR_LIKE_COUNT.getMsgName();
    }
}
