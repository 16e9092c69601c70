package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for Weibo's access token (obfuscated name a_2; not served): a() valid, c()/b(s) uid,
 * d()/c(s) token, f()/a(ms) expiry in absolute ms.
 */
public class a_2 {
    private String uid = "";
    private String token = "";
    private long expiresAt;

    /** From a sign-in bundle: uid, access_token, expires_in (seconds from now). */
    public static a_2 a(Bundle values) {
        a_2 t = new a_2();
        t.b(values.getString("uid"));
        t.c(values.getString("access_token"));
        String in = values.getString("expires_in");
        if (!TextUtils.isEmpty(in)) {
            t.a(System.currentTimeMillis() + Long.parseLong(in) * 1000);
        }
        return t;
    }

    public boolean a() {
        return !TextUtils.isEmpty(token) && (expiresAt == 0 || System.currentTimeMillis() < expiresAt);
    }

    public String c() {
        return uid;
    }

    public String d() {
        return token;
    }

    public long f() {
        return expiresAt;
    }

    public void b(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    public void c(String token) {
        this.token = token == null ? "" : token;
    }

    public void a(long expiresAt) {
        this.expiresAt = expiresAt;
    }
}
