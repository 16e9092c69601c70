/*
 * Background task that fetches the SDK client's config Response through fetchRank. onSuccess casts
 * the result and passes it to onRankLoaded.
 */
package com.bridavia.android.app;

import com.bridavia.android.sdk.api.config.get.Response;
import com.selvoza.easyapp.task.BackgroundTask;

class RankTask extends BackgroundTask {
	RankTask(final ShowApplication app) {
		this.app = app;
	}

	@Override
	public void onSuccess(Object t) {
		// A null result casts without error and reaches onRankLoaded as null.
		this.onRankLoaded((Response)t);
	}

	@Override
	public Object doInBackground() throws Exception {
		return fetchRank();
	}

	@Override
	public void onPreExecute() throws Exception {
	}
	
	public Response fetchRank() throws Exception{
		return ShowApplication.getSdkClient().getConfig();
	}
	
	public void onRankLoaded(Response r){
	}
	
	final ShowApplication app;
}
