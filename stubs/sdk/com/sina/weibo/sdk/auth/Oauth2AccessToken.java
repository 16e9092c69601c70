package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for Weibo's access token (not served): the uid, the token and its expiry in absolute ms.
 */
public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private long expiresAt;

    /** From a sign-in bundle: uid, access_token, expires_in (seconds from now). */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken t = new Oauth2AccessToken();
        t.setUid(values.getString("uid"));
        t.setToken(values.getString("access_token"));
        String in = values.getString("expires_in");
        if (!TextUtils.isEmpty(in)) {
            t.setExpiresTime(System.currentTimeMillis() + Long.parseLong(in) * 1000);
        }
        return t;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && (expiresAt == 0 || System.currentTimeMillis() < expiresAt);
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresAt;
    }

    public void setUid(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public void setExpiresTime(long expiresAt) {
        this.expiresAt = expiresAt;
    }
}
