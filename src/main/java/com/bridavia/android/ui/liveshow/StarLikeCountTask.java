/*
 * Asks the SDK client to like the star named by the activity's starUserId, then passes the
 * response's monthly praise count back to the activity through updateStarLikeCount.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.like.Response;
import com.selvoza.easyapp.task.BackgroundTask;

class StarLikeCountTask extends BackgroundTask {

	final LiveShowActivity activity;

	StarLikeCountTask(LiveShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		// The cast holds because doInBackground returns the Response from fetchStarLikeCount.
		onStarLikeLoaded((Response) obj);
	}

	@Override
	public Object doInBackground() throws Exception {
		return fetchStarLikeCount();
	}

	@Override
	public void onPreExecute() throws Exception {
	}

	public Response fetchStarLikeCount() throws Exception {
		return ShowApplication.getSdkClient().likeStar(activity.starUserId);
	}

	public void onStarLikeLoaded(Response res) {
		// A null count is shown as 0; unboxing a null Integer would throw.
		activity.updateStarLikeCount(res.starmonthpraisecount == null ? 0 : res.starmonthpraisecount);
	}

}
