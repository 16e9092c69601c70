/*
 * Unfollow request sent under Api.DEL_ATTENTION's message name, naming the one star user id to
 * drop.
 */
package com.bridavia.android.sdk.api.attention;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class DelAttentionRequest extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.DEL_ATTENTION.getMsgName();
    }

    public Integer staruserid;
}
