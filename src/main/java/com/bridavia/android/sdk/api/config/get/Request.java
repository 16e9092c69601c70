/*
 * Request for the GET_CONFIG message; it adds no fields beyond any inherited from ShowRequest.
 */
package com.bridavia.android.sdk.api.config.get;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.GET_CONFIG.getMsgName();
    }
}
