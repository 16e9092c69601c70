/*
 * Exchanges the user's beans for coins through the SDK client in the background. On success it
 * shows dialog 101 and the new coin total. On error it shows dialog 102.
 */
package com.bridavia.android.ui.icenter;

import com.bridavia.android.app.LoginAwareTask;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.UserProfile;

class CoinLoadTask extends LoginAwareTask {

		final ICenterActivity activity;
		CoinLoadTask(ICenterActivity activity) {
			this.activity = activity;
		}

		@Override
		public Object doInBackground() throws Exception {
			return loadCoin();
		}

		@Override
		public void onPreExecute() throws Exception {
		}

		public UserProfile loadCoin() throws Exception{
			// The bean count comes from the activity's cached profile, so bean must be non-null
			// here.
			return ShowApplication.getSdkClient().exchangeBean(activity.mUserProfile.bean.longValue());
		}

		public void showCoin(UserProfile profile){
			activity.showDialog(101);
			// A null coin shows as 0.
			activity.mXiubi.setText(profile.coin == null ? "0" : profile.coin.toString());
		}

		@Override
		public void onError(Exception e) {
			super.onError(e);
			activity.showDialog(102);
		}
		@Override
		public void onSuccess(Object content) {
			showCoin((UserProfile)content);
		}

	}
