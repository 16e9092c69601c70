package com.sina.weibo.sdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

/** Stand-in for Weibo's users API (not served): show(uid, listener) answers the profile SsoHandler's static fields hold. */
public class UsersAPI {
    private final Oauth2AccessToken token;

    public UsersAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    /**
     * No network call is made. The token is only checked for expiry, and the profile comes from
     * SsoHandler's static fields, where Weibo's API fetches the user for this uid.
     */
    public void show(final long uid, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!token.isSessionValid()) {
                    listener.onWeiboException(new WeiboException("{\"error\":\"expired_token\",\"error_code\":\"21327\"}"));
                    return;
                }
                try {
                    listener.onComplete(new JSONObject().put("id", uid).put("screen_name", SsoHandler.NICKNAME)
                            .put("gender", SsoHandler.GENDER).put("province", String.valueOf(SsoHandler.PROVINCE))
                            .put("city", String.valueOf(SsoHandler.CITY)).put("profile_image_url", SsoHandler.AVATAR_SMALL)
                            .put("avatar_large", SsoHandler.AVATAR_LARGE).toString());
                } catch (Exception e) {
                    listener.onWeiboException(new WeiboException(e.toString()));
                }
            }
        });
    }
}
