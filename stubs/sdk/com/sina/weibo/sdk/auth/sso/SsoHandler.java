package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for Weibo's single sign-on (not served). A sign-in answers the app's listener on the
 * main thread as Weibo does, with the account in the static fields below (a local test account;
 * UID must be numeric), or cancelled or failed when a test sets ANSWER. The user profile that
 * com.sina.weibo.sdk.openapi.UsersAPI answers with is here too.
 */
public class SsoHandler {

    public static final int ANSWER_OK = 0, ANSWER_CANCEL = 1, ANSWER_FAIL = 2;
    public static volatile int ANSWER = ANSWER_OK;
    public static volatile String UID = "1000000001";
    public static volatile String ACCESS_TOKEN = "sina-test-token";
    public static volatile long EXPIRES_IN = 157679999;
    public static volatile String NICKNAME = "微博测试";
    /** m, f or n. */
    public static volatile String GENDER = "m";
    /** Weibo's province and city ids (sinaCity.json). */
    public static volatile int PROVINCE = 11, CITY = 1;
    public static volatile String AVATAR_SMALL = "", AVATAR_LARGE = "";

    protected final Activity activity;
    protected final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        final int mode = ANSWER;
        final Bundle values = new Bundle();
        values.putString("uid", UID);
        values.putString("access_token", ACCESS_TOKEN);
        values.putString("expires_in", String.valueOf(EXPIRES_IN));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (mode == ANSWER_OK) {
                    listener.onComplete(values);
                } else if (mode == ANSWER_CANCEL) {
                    listener.onCancel();
                } else {
                    listener.onWeiboException(new WeiboException("{\"error\":\"test failure\",\"error_code\":\"21327\"}"));
                }
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
