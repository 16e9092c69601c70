package com.umeng.onlineconfig;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng online config (not served): parameters are what the local map PARAMS holds
 * (empty unless a test or the start fills it); a missing key reads as "".
 */
public class OnlineConfigAgent {

    public static final Map<String, String> PARAMS = Collections.synchronizedMap(new HashMap<String, String>());

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        String value = PARAMS.get(key);
        return value == null ? "" : value;
    }
}
