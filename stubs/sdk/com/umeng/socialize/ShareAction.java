package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng social's share call (not served): share() reports to the caller's listener,
 * on the main thread, the answer in ANSWER (a result unless a test sets ANSWER_CANCEL or
 * ANSWER_FAIL). LAST is the last share made, for tests to read.
 */
public class ShareAction {

    public static final int ANSWER_OK = 0, ANSWER_CANCEL = 1, ANSWER_FAIL = 2;
    public static volatile int ANSWER = ANSWER_OK;
    public static volatile ShareAction LAST;

    public final Activity activity;
    public SHARE_MEDIA platform;
    public String title, text, targetUrl, imageUrl;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction withImage(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        LAST = this;
        final int answer = ANSWER;
        final UMShareListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (answer == ANSWER_OK) {
                    l.onResult(platform);
                } else if (answer == ANSWER_CANCEL) {
                    l.onCancel(platform);
                } else {
                    l.onError(platform, new RuntimeException("share failed"));
                }
            }
        });
    }
}
