/*
 * Background task that adds the viewed user to the current user's follow list through the SDK
 * client. While the call runs, the follow button is disabled and shows a waiting label.
 */
package com.bridavia.android.ui.icenter;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.selvoza.easyapp.utils.ToastUtils;

class FollowTask extends SingleDeviceLoginTask {

	final ICenterActivity activity;
	
	FollowTask(ICenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object data) {
		onFollowSuccess((String)data);
	}
	
	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}
	
	@Override
	public void onPreExecute() throws Exception {
		activity.mFollowButton.setEnabled(false);
		activity.mFollowButton.setText(activity.getResources().getString(R.string.waiting));
	}
	
	public String runTask() throws Exception {
		return ShowApplication.getSdkClient().addAttention(activity.userId);
	}

	public void onFollowSuccess(String data) {
		// On success the button is redrawn as followed and the activity's fan count is incremented
		// locally.
		activity.renderFollowState(true);
		activity.increaseFans();
		activity.mFollowButton.setEnabled(true);
	}
	
	@Override
	public void onError(Exception ex) {
		super.onError(ex);
		// On failure the button is put back in the not-followed state, because onPreExecute
		// replaced its text with the waiting label.
		activity.renderFollowState(false);
		activity.mFollowButton.setEnabled(true);
		
		ToastUtils.show(activity, "操作失败");
	}
}
