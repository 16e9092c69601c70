/*
 * Fetches the star's scheduled live start time through the SDK, stores it on the activity, then
 * clears isLoadingScheduledStartTime. A failure only clears the flag and leaves scheduledStartTime
 * as it was.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.chat.liveschedule.queryStarLiveschedule.Response;
import com.selvoza.easyapp.task.BackgroundTask;

/**
 * 获取星档期
 */
class ScheduleTask extends BackgroundTask {
    final LiveShowActivity activity;

    ScheduleTask(LiveShowActivity liveShowActivity) {
        super();
        activity = liveShowActivity;
    }

    @Override
    public Object doInBackground() throws Exception {
        return fetchSchedule();
    }

    @Override
    public void onPreExecute() throws Exception {

    }

    public Response fetchSchedule() throws Exception {
        return ShowApplication.getSdkClient().getStarLiveSchedule(activity.starUserId);
    }

    @Override
    public void onSuccess(Object result) {
        onScheduleLoaded((Response) result);
    }

    public void onScheduleLoaded(Response res) {
        // A null response or a missing startTime stores 0, so 0 covers both of those cases.
        activity.scheduledStartTime = (res == null || res.startTime == null) ? 0
                : res.startTime.longValue();
        activity.isLoadingScheduledStartTime = false;
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        activity.isLoadingScheduledStartTime = false;
    }
}
