package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

/** Stand-in for Weibo's error info (obfuscated name e; not served): a = error, b = error_code; never null. */
public class e {
    public String a;
    public String b;

    public static e a(String json) {
        e info = new e();
        try {
            JSONObject o = new JSONObject(json);
            info.a = o.optString("error", null);
            info.b = o.optString("error_code", null);
        } catch (Exception ignored) {
            info.a = json;
        }
        return info;
    }

    @Override
    public String toString() {
        return "error: " + a + ", error_code: " + b;
    }
}
