package com.sina.weibo.sdk.auth.a;

import android.app.Activity;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.b;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/** Stand-in for Weibo's SSO handler under its obfuscated name a (not served); a(listener) signs in. */
public class a extends SsoHandler {

    public a(Activity activity, b authInfo) {
        super(activity, authInfo);
    }

    public void a(WeiboAuthListener listener) {
        authorize(listener);
    }
}
