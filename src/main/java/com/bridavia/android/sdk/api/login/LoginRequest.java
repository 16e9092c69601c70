/*
 * LOGIN request carrying username and password; passwordEncoded is a boxed Boolean that stays null
 * unless set.
 */
package com.bridavia.android.sdk.api.login;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class LoginRequest extends ShowRequest {
    public String		username;
    public String		password;
    public Boolean		passwordEncoded;

    @Override
    public String getMsgName() {
        return Api.LOGIN.getMsgName();
    }
}
