package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's push agent (not served): enable() registers with a local device token,
 * aliases are kept in ALIASES (type to alias), and deliver() hands a message - from a test or the
 * start - to the app's registered handler.
 */
public class PushAgent {

    public static final String DEVICE_TOKEN = "umeng-local-device-token";
    public static final Map<String, String> ALIASES = Collections.synchronizedMap(new HashMap<String, String>());

    private static PushAgent instance;

    private final Context context;
    private boolean enabled;
    private UmengMessageHandler handler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Test hook: delivers a custom message with this text to the registered handler, on the caller's thread. */
    public static void deliver(Context context, String custom) {
        UMessage message = new UMessage();
        message.custom = custom;
        getInstance(context).deliver(message);
    }

    public void deliver(UMessage message) {
        if (enabled && handler != null) {
            handler.handleMessage(context, message);
        }
    }

    public void enable() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRegistered() {
        return enabled;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.handler = handler;
    }

    public boolean addAlias(String alias, String type) {
        if (!enabled || alias == null || type == null) {
            return false;
        }
        ALIASES.put(type, alias);
        return true;
    }
}
