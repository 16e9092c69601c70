/*
 * Request for the OPEN_LOGIN message, sending account, token, a numeric type and nick under that
 * Api constant's name.
 */
package com.bridavia.android.sdk.api.open.login;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    public String account;
    public String token;
    public Integer type;
    public String nick;

    @Override
    public String getMsgName() {
        return Api.OPEN_LOGIN.getMsgName();
    }
}
