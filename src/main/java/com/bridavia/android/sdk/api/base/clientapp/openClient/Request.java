/*
 * Request sent under Api.OPEN_CLIENT's message name that declares no fields of its own.
 */
package com.bridavia.android.sdk.api.base.clientapp.openClient;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.OPEN_CLIENT.getMsgName();
    }
}
