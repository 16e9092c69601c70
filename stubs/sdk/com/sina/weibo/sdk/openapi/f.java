package com.sina.weibo.sdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.b.c;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

/** Stand-in for Weibo's users API (obfuscated name f; not served): a(uid, listener) answers the profile SsoHandler's static fields hold. */
public class f {
    private final a_2 token;

    public f(a_2 token) {
        this.token = token;
    }

    public void a(final long uid, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!token.a()) {
                    listener.onWeiboException(new c("{\"error\":\"expired_token\",\"error_code\":\"21327\"}"));
                    return;
                }
                try {
                    listener.onComplete(new JSONObject().put("id", uid).put("screen_name", SsoHandler.NICKNAME)
                            .put("gender", SsoHandler.GENDER).put("province", String.valueOf(SsoHandler.PROVINCE))
                            .put("city", String.valueOf(SsoHandler.CITY)).put("profile_image_url", SsoHandler.AVATAR_SMALL)
                            .put("avatar_large", SsoHandler.AVATAR_LARGE).toString());
                } catch (Exception e) {
                    listener.onWeiboException(new c(e.toString()));
                }
            }
        });
    }
}
