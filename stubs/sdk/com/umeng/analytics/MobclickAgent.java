package com.umeng.analytics;

import android.content.Context;

import com.umeng.onlineconfig.OnlineConfigAgent;

/** Stand-in for Umeng analytics (not served): page counts are dropped; online params come from OnlineConfigAgent's local map. */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static String getConfigParams(Context context, String key) {
        return OnlineConfigAgent.getInstance().getConfigParams(context, key);
    }
}
