package com.sina.weibo.sdk.b;

/** Stand-in for Weibo's exception (obfuscated name c; not served); the message is the error JSON. */
public class c extends RuntimeException {
    public c(String message) {
        super(message);
    }
}
