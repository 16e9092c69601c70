package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

/**
 * Stand-in for QQ connect (not served). login answers the app's listener on the main thread as
 * QQ does, with the account in the static fields below (a local test account), or cancelled or
 * failed when a test sets ANSWER; the profile comes from com.tencent.connect.UserInfo.
 */
public class Tencent {

    public static final int ANSWER_OK = 0, ANSWER_CANCEL = 1, ANSWER_FAIL = 2;
    public static volatile int ANSWER = ANSWER_OK;
    public static volatile String OPEN_ID = "qq-test-openid";
    public static volatile String ACCESS_TOKEN = "qq-test-token";
    public static volatile long EXPIRES_IN = 7776000;
    public static volatile String NICKNAME = "QQ测试";
    /** 男 or 女. */
    public static volatile String GENDER = "男";
    public static volatile String PROVINCE = "北京";
    public static volatile String CITY = "朝阳";
    public static volatile String AVATAR_SMALL = "";
    public static volatile String AVATAR_LARGE = "";

    private final QQToken token = new QQToken();

    /**
     * The app id and context are ignored, unlike QQ connect, which binds the instance to that app
     * id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    /** expiresIn: seconds from now, as a decimal string. */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        token.expiresAt = TextUtils.isEmpty(expiresIn) ? 0 : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public boolean isSessionValid() {
        return token.accessToken != null && token.openId != null && System.currentTimeMillis() < token.expiresAt;
    }

    public String getOpenId() {
        return token.openId;
    }

    public String getAccessToken() {
        return token.accessToken;
    }

    /** The expiry, absolute ms. */
    public long getExpiresIn() {
        return token.expiresAt;
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * Shows no QQ screen and asks no consent, unlike QQ connect; activity and scope are ignored,
     * the session is filled from the static fields, and the return is always 0.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        answer(listener, new Answer() {
            public JSONObject json() throws Exception {
                setOpenId(OPEN_ID);
                setAccessToken(ACCESS_TOKEN, String.valueOf(EXPIRES_IN));
                return new JSONObject().put("ret", 0).put("openid", OPEN_ID)
                        .put("access_token", ACCESS_TOKEN).put("expires_in", EXPIRES_IN);
            }
        });
        return 0;
    }

    public void logout(Context context) {
        setOpenId(null);
        setAccessToken(null, null);
    }

    /** For com.tencent.connect.UserInfo. */
    public interface Answer {
        JSONObject json() throws Exception;
    }

    public static void answer(final IUiListener listener, final Answer answer) {
        final int mode = ANSWER;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (mode == ANSWER_CANCEL) {
                    listener.onCancel();
                    return;
                }
                try {
                    if (mode != ANSWER_OK) {
                        throw new IllegalStateException("test failure");
                    }
                    listener.onComplete(answer.json());
                } catch (Exception e) {
                    listener.onError(new UiError(-1, "qq failed", String.valueOf(e.getMessage())));
                }
            }
        });
    }
}
