package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng social's sign-in (not served; WeChat sign-in goes through it): it answers
 * the caller's listener on the main thread with the account in ACCOUNT (a local WeChat test
 * account unless a test changes it), or cancelled/failed when a test sets ANSWER.
 */
public class UMShareAPI {

    public static final int ACTION_AUTH = 0, ACTION_DELETE = 1, ACTION_GET_PROFILE = 2;
    public static final int ANSWER_OK = 0, ANSWER_CANCEL = 1, ANSWER_FAIL = 2;
    public static volatile int ANSWER = ANSWER_OK;
    /** openid, unionid, access_token, expires_in, nickname, sex (1 male, 2 female), headimgurl, province, city. */
    public static final Map<String, String> ACCOUNT = new HashMap<String, String>();

    static {
        ACCOUNT.put("openid", "wx-test-openid");
        ACCOUNT.put("unionid", "wx-test-unionid");
        ACCOUNT.put("access_token", "wx-test-token");
        ACCOUNT.put("expires_in", "7200");
        ACCOUNT.put("nickname", "微信测试");
        ACCOUNT.put("sex", "1");
        ACCOUNT.put("headimgurl", "");
        ACCOUNT.put("province", "北京");
        ACCOUNT.put("city", "朝阳");
    }

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTH, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_DELETE, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener l) {
        final int answer = ANSWER;
        final Map<String, String> data = new HashMap<String, String>(ACCOUNT);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (answer == ANSWER_OK) {
                    l.onComplete(platform, action, data);
                } else if (answer == ANSWER_CANCEL) {
                    l.onCancel(platform, action);
                } else {
                    l.onError(platform, action, new RuntimeException("sign-in failed"));
                }
            }
        });
    }
}
