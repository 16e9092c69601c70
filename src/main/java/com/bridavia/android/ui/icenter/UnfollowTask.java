/*
 * Background task that removes the viewed user from the current user's follow list through the SDK
 * client. While the call runs, the button is disabled and shows a waiting label; on success it
 * shows the unfollowed state and the fan count drops by one.
 */
package com.bridavia.android.ui.icenter;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.selvoza.easyapp.utils.ToastUtils;

class UnfollowTask extends SingleDeviceLoginTask {

	final ICenterActivity activity;

	UnfollowTask(ICenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object data) {
		onUnfollowSuccess((String)data);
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
		return ShowApplication.getSdkClient().removeAttention(activity.userId);
	}

	public void onUnfollowSuccess(String data) {
		activity.renderFollowState(false);
		activity.decreaseFans();
		activity.mFollowButton.setEnabled(true);
	}
	
	@Override
	public void onError(Exception ex) {
		super.onError(ex);
		activity.mFollowButton.setEnabled(true);
		// On failure the button is put back in the followed state, because onPreExecute replaced
		// its text with the waiting label, and a failure toast is shown.
		activity.renderFollowState(true);
		
		ToastUtils.show(activity, "操作失败");
	}
}
