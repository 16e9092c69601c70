package com.umeng.update;

/** Stand-in for Umeng update's config (not served). */
public class UpdateConfig {
    public static void setDebug(boolean debug) {
    }
}
