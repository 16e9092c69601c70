/*
 * Loads a user's profile and vehicle list in the background for the centre activity and reports
 * the load state to it: 1 while loading, 2 on failure, 3 when loaded. The result is a two-slot
 * array, with the profile in slot 0 and the vehicles in slot 1. onSuccess stores the profile on
 * the activity and passes both slots to displayData.
 */
package com.bridavia.android.ui.icenter;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.task.BackgroundTask;

import java.util.ArrayList;

class ProfileLoadTask extends BackgroundTask<Object[]> {

	final ICenterActivity activity;
	
	ProfileLoadTask(ICenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public Object[] doInBackground() throws Exception {
		return runTask();
	}
	
	@Override
	public void onPreExecute() throws Exception {
		// 1: loading
		this.activity.updateLoadStatus(1);
	}
	
	public Object[] runTask() throws Exception {
		Object[] results = new Object[2];
		
		// In user-centre mode both calls use the signed-in session's id, and the fetched profile
		// is written back into the session. Otherwise the activity's userId is queried and the
		// session is left unchanged.
		if(activity.mode == ICenterActivity.MODE_USER_CENTER){
			//receive userprofile
			results[0] = ShowApplication.getSdkClient().getUserInfo(
					ShowApplication.getSessionManager().getId());
			
			//load user's props.
			results[1] = ShowApplication.getSdkClient().getVehicles(
					ShowApplication.getSessionManager().getId().intValue());
			
			//更新本地session的用户信息
			if(results[0] != null && results[0] instanceof UserProfile){
				UserProfile profile = (UserProfile)results[0];
				ShowApplication.getSessionManager().updateFromProfile(profile);
			}
		} else {
			//receive userprofile
			results[0] = ShowApplication.getSdkClient().getUserInfo(activity.userId);
			
			//load user's props.
			results[1] = ShowApplication.getSdkClient().getVehicles(activity.userId);
		}
		
		return results;
	}
	
	@Override
	public void onSuccess(Object[] results) {
		activity.mUserProfile = (UserProfile)results[0];
		
		//display data.
		activity.displayData((UserProfile)results[0], (ArrayList)results[1]);

		// 3: loaded
		activity.updateLoadStatus(3);
	}
	
	@Override
	public void onError(Exception ex) {
		super.onError(ex);
		
		// 2: load failed
		activity.updateLoadStatus(2);
	}
}
