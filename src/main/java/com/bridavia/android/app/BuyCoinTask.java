/*
 * Fetches, in a background task, whether the user has buy-coin data through the SDK client and
 * stores that flag in the session manager.
 */
package com.bridavia.android.app;

import com.bridavia.android.sdk.api.usercenter.buycoin.hasBuyCoinData.Response;
import com.selvoza.easyapp.task.BackgroundTask;

class BuyCoinTask extends BackgroundTask {
	BuyCoinTask(final ShowApplication app) {
		this.app = app;
	}

	@Override
	public void onSuccess(Object t) {
		this.onBuyCoinLoaded((Response)t);
	}

	@Override
	public Object doInBackground() throws Exception {
		return fetchBuyCoin();
	}

	@Override
	public void onPreExecute() throws Exception {
	}
	
	public Response fetchBuyCoin() throws Exception{
		return ShowApplication.getSdkClient().hasBuyCoinData();
	}
	
	public void onBuyCoinLoaded(Response r){
		// A null response leaves the session's flag as it was.
		if(r != null){
			ShowApplication.getSessionManager().setHasBuyCoinData(r.hasData);
		}
	}
	
	final ShowApplication app;
}
