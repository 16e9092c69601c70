/*
 * Request for the QUERY_HOT_STAR message; count defaults to the string "2" unless the caller
 * changes it before use.
 */
package com.bridavia.android.sdk.api.chat.star.queryHotStarForMobile;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    public String count = "2";

    @Override
    public String getMsgName() {
        return Api.QUERY_HOT_STAR.getMsgName();
    }
}
