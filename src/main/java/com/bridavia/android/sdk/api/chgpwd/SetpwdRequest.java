/*
 * Request for the SETPWD message carrying only newPwd, unlike ChgpwdRequest, which also sends
 * password.
 */
package com.bridavia.android.sdk.api.chgpwd;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class SetpwdRequest extends ShowRequest {
    public String newPwd;

    @Override
    public String getMsgName() {
        return Api.SETPWD.getMsgName();
    }
}
