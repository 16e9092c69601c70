package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** Stand-in for Weibo's API callback (not served). */
public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
