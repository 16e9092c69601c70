/*
 * Background task that calls the like-star API for the activity's star user and shows the returned
 * monthly like count on the activity. doInBackground returns the Response, which onSuccess casts
 * back and passes to showStarLikeCount.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.like.Response;
import com.selvoza.easyapp.task.BackgroundTask;

/**
 * 加载主播喜欢数
 */
class StarLikeLoader extends BackgroundTask {

    final LiveShowActivity activity;

    StarLikeLoader(LiveShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() throws Exception {

    }

    @Override
    public void onSuccess(Object object) {
        showStarLikeCount((Response) object);
    }

    @Override
    public Object doInBackground() throws Exception {
        return runTask();
    }

    public Response runTask() throws Exception {
        return ShowApplication.getSdkClient().likeStar(activity.starUserId);
    }

    public void showStarLikeCount(Response response) {
        // A missing count is shown as 0.
        activity.updateStarLikeCount(response.starmonthpraisecount == null ? 0 : response.starmonthpraisecount);
    }

}
