/*
 * Request for the GET_LOGIN_POSTER message, adding no fields of its own.
 */
package com.bridavia.android.sdk.api.login.poster;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {

    @Override
    public String getMsgName() {
        return Api.GET_LOGIN_POSTER.getMsgName();
    }
}
