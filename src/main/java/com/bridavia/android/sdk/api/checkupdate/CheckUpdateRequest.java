/*
 * Request for the CHECKUPDATE message, carrying the username; its message name comes from that Api
 * constant.
 */
package com.bridavia.android.sdk.api.checkupdate;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class CheckUpdateRequest extends ShowRequest {
    public String username;

    @Override
    public String getMsgName() {
        return Api.CHECKUPDATE.getMsgName();
    }
}
