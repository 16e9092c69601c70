/*
 * Variant request for the OPEN_LOGIN0 message; compared with Request it adds sign and drops nick,
 * keeping account, token and type.
 */
package com.bridavia.android.sdk.api.open.login;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request0 extends ShowRequest{
    public String account;//第三方账号
    public String sign;//签名
    public String token;
    public Integer type;//类型

    @Override
    public String getMsgName() {
        return Api.OPEN_LOGIN0.getMsgName();
    }
}
