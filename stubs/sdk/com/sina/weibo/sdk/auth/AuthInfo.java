package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Stand-in for Weibo's app info (not served): app key, callback URL, scope. */
public class AuthInfo {
    public final String appKey, redirectUrl, scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
