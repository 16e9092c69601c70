/*
 * Fetches the recommended hot stars through the SDK, stores the response on the activity and asks
 * the activity to show them. isGettingRoomRecommanded is cleared on success and on error alike, so
 * it does not stay set after a request.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.chat.star.queryHotStarForMobile.Response;
import com.selvoza.easyapp.task.BackgroundTask;

/**
 * 获取直播间推荐主播列表
 */
class HotStarsTask extends BackgroundTask {
    final LiveShowActivity activity;

    HotStarsTask(LiveShowActivity liveShowActivity) {
        super();
        activity = liveShowActivity;
    }

    @Override
    public Object doInBackground() throws Exception {
        return fetchHotStars();
    }

    @Override
    public void onPreExecute() throws Exception {
    }

    public Response fetchHotStars() throws Exception {
        return ShowApplication.getSdkClient().getHotStars();
    }

    @Override
    public void onSuccess(Object result) {
        onHotStarsLoaded((Response) result);
    }

    public void onHotStarsLoaded(Response res) {
        // The response is stored before showLiveStarRecommanded is called, and the flag is cleared
        // only after that call returns.
        activity.roomRecommandedStares = res;
        activity.showLiveStarRecommanded();
        activity.isGettingRoomRecommanded = false;
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        activity.isGettingRoomRecommanded = false;
    }
}
