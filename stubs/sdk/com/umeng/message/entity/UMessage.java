package com.umeng.message.entity;

/** Stand-in for Umeng push's message (not served): a custom message carries its text in custom. */
public class UMessage {
    public static final String DISPLAY_TYPE_CUSTOM = "custom";
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";

    public String display_type = DISPLAY_TYPE_CUSTOM;
    public String custom;
    public String title;
    public String text;
}
