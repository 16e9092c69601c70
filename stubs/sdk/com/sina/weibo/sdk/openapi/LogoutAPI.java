package com.sina.weibo.sdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

/** Stand-in for Weibo's logout API (not served): logout(listener) answers {"result":"true"} on the main thread. */
public class LogoutAPI {
    public LogoutAPI(Oauth2AccessToken token) {
    }

    public void logout(final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete("{\"result\":\"true\"}");
            }
        });
    }
}
