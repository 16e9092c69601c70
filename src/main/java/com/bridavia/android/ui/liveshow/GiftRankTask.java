/*
 * Loads the special-gift ranking for activity.starUserId through the SDK. onPreExecute,
 * onGiftRankLoaded and onError each report the current state to the activity through an
 * updateSpacialGiftRank overload.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.SpecialGiftRank;

import java.util.ArrayList;

/**
 * 获取礼物排行榜
 */
class GiftRankTask extends SingleDeviceLoginTask {
    final LiveShowActivity activity;

    GiftRankTask(LiveShowActivity liveShowActivity) {
        super();
        activity = liveShowActivity;
    }

    @Override
    public Object doInBackground() throws Exception {
        return fetchGiftRank();
    }

    @Override
    public void onPreExecute() throws Exception {
        // The loading view is shown first, and updateSpacialGiftRank is called on both outcomes.
        activity.updateSpacialGiftRank(true);
    }

    public ArrayList<SpecialGiftRank> fetchGiftRank() throws Exception {
        // The star id is read when the request runs, so it must already be set on the activity
        // when the task starts.
        return ShowApplication.getSdkClient().getSpecialGiftRank(activity.starUserId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        // The unchecked cast relies on fetchGiftRank being the source of the result.
        onGiftRankLoaded((ArrayList<SpecialGiftRank>) result);
    }

    public void onGiftRankLoaded(ArrayList<SpecialGiftRank> list) {
        activity.updateSpacialGiftRank(list);
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        // null tells updateSpacialGiftRank that the load failed.
        activity.updateSpacialGiftRank((ArrayList<SpecialGiftRank>) null);
    }
}
