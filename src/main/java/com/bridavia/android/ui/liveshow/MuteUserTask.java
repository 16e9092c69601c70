/*
 * Mutes a user in the live room in the background through the SDK client, using the star user id
 * and the room's server address and port. Success only shows a confirmation toast and leaves the
 * room member list as it is. Failure toasts the exception message, or a fallback text when that
 * message is empty.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

class MuteUserTask extends SingleDeviceLoginTask {

	final LiveShowActivity activity;
	final Integer userId;

	MuteUserTask(LiveShowActivity activity, Integer userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void onPreExecute() throws Exception {
		
	}

	public String runTask() throws Exception {
		return ShowApplication.getSdkClient().muteUser(userId, 
				activity.starUserId,
				activity.roomInfo.serverip,
				activity.roomInfo.serverport);
	}
	
	public void onMuteSucceeded(String result) {
		ToastUtils.show(activity.getActivity(), "禁言成功！");	
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		String msg = e.getMessage();
		if (StringUtils.isEmpty(msg)) {
			msg= "禁言失败！";
		}
		ToastUtils.show(activity.getActivity(), msg);	
	}

	@Override
	public void onSuccess(Object p1) {
		onMuteSucceeded((String)p1);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

}
