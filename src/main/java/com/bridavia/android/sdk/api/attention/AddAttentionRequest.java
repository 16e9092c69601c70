/*
 * Follow request sent under Api.ADD_ATTENTION's message name; it carries both a single star user
 * id and a list of ids.
 */
package com.bridavia.android.sdk.api.attention;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

import java.util.ArrayList;

public class AddAttentionRequest extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.ADD_ATTENTION.getMsgName();
    }

    public ArrayList<Integer> staruserids;

    public Integer staruserid;

}
