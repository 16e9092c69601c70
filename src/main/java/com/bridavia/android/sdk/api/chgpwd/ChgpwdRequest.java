/*
 * Request for the CHGPWD message, sending password alongside newPwd under that Api constant's
 * message name.
 */
package com.bridavia.android.sdk.api.chgpwd;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class ChgpwdRequest extends ShowRequest {
    public String password;
    public String newPwd;

    @Override
    public String getMsgName() {
        return Api.CHGPWD.getMsgName();
    }
}
