/*
 * Banner query under Api.GET_BANNER's message name; it declares no parameters of its own.
 */
package com.bridavia.android.sdk.api.banner;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request  extends ShowRequest
{
    @Override
    public String getMsgName() {
        return Api.GET_BANNER.getMsgName();
    }
}
