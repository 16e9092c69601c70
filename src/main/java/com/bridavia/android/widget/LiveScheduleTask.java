/*
 * Background task that fetches the live schedule for imageShowView.starId and stores its start
 * time on the view. loadingSchedule is cleared on both success and error.
 */
package com.bridavia.android.widget;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.chat.liveschedule.queryStarLiveschedule.Response;
import com.selvoza.easyapp.task.BackgroundTask;

class LiveScheduleTask extends BackgroundTask {

	final ImageShowView imageShowView;
	
	LiveScheduleTask(ImageShowView imageShowView) {
		this.imageShowView = imageShowView;
	}

	@Override
	public void onSuccess(Object result) {
		applySchedule((Response) result);
	}

	@Override
	public Object doInBackground() throws Exception {
		return loadSchedule();
	}
	
	@Override
	public void onPrepare() throws Exception {
	}
	
	public Response loadSchedule() throws Exception {
		return ShowApplication.getSdkClient().queryStarLiveschedule(imageShowView.starId);
	}
	
	public void applySchedule(Response response) {
		// A null response or null start time is stored as 0.
		imageShowView.liveStartTime = response == null || response.startTime == null
				? 0 : response.startTime;
		imageShowView.loadingSchedule = false;
	}
	
	@Override
	public void onError(Exception e) {
		super.onError(e);
		imageShowView.loadingSchedule = false;
	}
}
