package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

/**
 * Stand-in for Weibo's user (not served): province and city are ids; parse(json) is null for a bad body.
 */
public class User {
    public String screen_name;
    public String gender;
    public int province;
    public int city;
    public String profile_image_url;
    public String avatar_large;

    public static User parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            User user = new User();
            user.screen_name = o.optString("screen_name");
            user.gender = o.optString("gender");
            user.province = o.optInt("province");
            user.city = o.optInt("city");
            user.profile_image_url = o.optString("profile_image_url");
            user.avatar_large = o.optString("avatar_large");
            return user;
        } catch (Exception ex) {
            return null;
        }
    }
}
