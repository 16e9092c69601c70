package com.sina.weibo.sdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.net.RequestListener;

/** Stand-in for Weibo's logout API (obfuscated name d; not served): a(listener) answers {"result":"true"} on the main thread. */
public class d {
    public d(a_2 token) {
    }

    public void a(final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete("{\"result\":\"true\"}");
            }
        });
    }
}
