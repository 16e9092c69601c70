package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/** Stand-in for QQ connect's profile call (not served): answers with the profile Tencent's static fields hold. */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Fetches nothing, unlike QQ connect, which asks its server; the profile comes from Tencent's
     * static fields.
     */
    public void getUserInfo(IUiListener listener) {
        Tencent.answer(listener, new Tencent.Answer() {
            public JSONObject json() throws Exception {
                if (token == null || token.accessToken == null) {
                    return new JSONObject().put("ret", 100016).put("msg", "not signed in");
                }
                return new JSONObject().put("ret", 0).put("nickname", Tencent.NICKNAME).put("gender", Tencent.GENDER)
                        .put("province", Tencent.PROVINCE).put("city", Tencent.CITY)
                        .put("figureurl_qq_1", Tencent.AVATAR_SMALL).put("figureurl_qq_2", Tencent.AVATAR_LARGE);
            }
        });
    }
}
