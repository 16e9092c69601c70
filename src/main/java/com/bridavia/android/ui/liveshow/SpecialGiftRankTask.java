/*
 * Fetches the special-gift ranking for a star and hands it to the fragment, which shows a progress
 * state first. A failure still calls the same display method, with no list.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.SpecialGiftRank;
import com.bridavia.android.sdk.model.Star;

import java.util.ArrayList;

/**
 * 获取特别礼物排行榜
 */
class SpecialGiftRankTask extends SingleDeviceLoginTask {
    final SpecialGiftRankFragment fragment;
    final Star star;

    SpecialGiftRankTask(SpecialGiftRankFragment fragment, Star star) {
        this.fragment = fragment;
        this.star = star;
    }

    @Override
    public Object doInBackground() throws Exception {
        return ShowApplication.getSdkClient().getSpecialGiftRank(star.userid);
    }

    @Override
    public void onPreExecute() throws Exception {
        fragment.showProgress();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        // The raw task type makes the result an Object, so this cast relies on getSpecialGiftRank
        // returning an ArrayList of SpecialGiftRank.
        fragment.showSpacialGiftRank((ArrayList<SpecialGiftRank>) result);
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        // null hides every row.
        fragment.showSpacialGiftRank(null);
    }
}
