package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

/** Stand-in for Weibo's error info (not served): never null. */
public class ErrorInfo {
    public String error;
    public String error_code;

    public static ErrorInfo parse(String json) {
        ErrorInfo info = new ErrorInfo();
        try {
            JSONObject o = new JSONObject(json);
            info.error = o.optString("error", null);
            info.error_code = o.optString("error_code", null);
        } catch (Exception ignored) {
            info.error = json;
        }
        return info;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + error_code;
    }
}
