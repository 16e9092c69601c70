package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Stand-in for Weibo's app info (obfuscated name b; not served): app key, callback URL, scope. */
public class b {
    public final String appKey, redirectUrl, scope;

    public b(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
