package com.sina.weibo.sdk.exception;

/** Stand-in for Weibo's exception (not served); the message is the error JSON. */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
