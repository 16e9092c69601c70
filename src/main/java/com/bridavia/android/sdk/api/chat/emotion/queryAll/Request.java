/*
 * Request sent under Api.QUERY_ALL_EMO's message name; it declares no fields, so every call sends
 * the same parameters.
 */
package com.bridavia.android.sdk.api.chat.emotion.queryAll;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.QUERY_ALL_EMO.getMsgName();
    }
}
