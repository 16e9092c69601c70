package com.tencent.tauth;

/** Stand-in for QQ connect's callback (not served); onComplete gets a JSONObject. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
