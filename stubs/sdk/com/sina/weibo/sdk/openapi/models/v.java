package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

/**
 * Stand-in for Weibo's user (obfuscated name v; not served): c screen_name, n gender, e/f
 * province/city ids, B profile_image_url, C avatar_large; a(json) is null for a bad body.
 */
public class v {
    public String c;
    public String n;
    public int e;
    public int f;
    public String B;
    public String C;

    public static v a(String json) {
        try {
            JSONObject o = new JSONObject(json);
            v user = new v();
            user.c = o.optString("screen_name");
            user.n = o.optString("gender");
            user.e = o.optInt("province");
            user.f = o.optInt("city");
            user.B = o.optString("profile_image_url");
            user.C = o.optString("avatar_large");
            return user;
        } catch (Exception ex) {
            return null;
        }
    }
}
