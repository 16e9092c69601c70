/*
 * Background task that converts the loaded profile's bean balance into coins through the SDK
 * client. It disables the exchange button while the request runs and re-enables it on either
 * outcome.
 */
package com.bridavia.android.ui.icenter;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.UserProfile;

class ExchangeTask extends SingleDeviceLoginTask {

	final ICenterActivity activity;
	
	ExchangeTask(ICenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object data) {
		onExchangeSuccess((UserProfile)data);
	}
	
	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}
	
	@Override
	public void onPreExecute() throws Exception {
		activity.mExchange.setEnabled(false);
	}
	
	public UserProfile runTask() throws Exception {
		// Exchanges the full bean count from the activity's loaded profile, so mUserProfile and
		// its bean must be non-null before the task runs.
		return ShowApplication.getSdkClient().exchangeBeans(activity.mUserProfile.bean.longValue());
	}

	public void onExchangeSuccess(UserProfile data) {
		activity.mExchange.setEnabled(true);
		activity.showDialog(101);
		// Null coin or bean counts in the returned profile are shown as 0.
		activity.mXiubi.setText(data.coin == null ? "0" : data.coin.toString());
		activity.mXindou.setText(data.bean == null ? "0" : data.bean.toString());
	}
	
	@Override
	public void onError(Exception ex) {
		super.onError(ex);
		activity.mExchange.setEnabled(true);
		activity.showDialog(102);
	}
}
