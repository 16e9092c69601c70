package com.umeng.message;

import android.content.Context;

/** Stand-in for Umeng push's registrar (not served): the device token once PushAgent is enabled, else "". */
public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return PushAgent.getInstance(context).isRegistered() ? PushAgent.DEVICE_TOKEN : "";
    }
}
