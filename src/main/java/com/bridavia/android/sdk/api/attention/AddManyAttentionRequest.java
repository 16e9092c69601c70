/*
 * Request to follow several star users at once, sent under Api.ADD_MANY_ATTENTION's message name
 * with the list of ids.
 */
package com.bridavia.android.sdk.api.attention;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

import java.util.List;

public class AddManyAttentionRequest extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.ADD_MANY_ATTENTION.getMsgName();
    }

    public List<Integer> staruserids;

}
