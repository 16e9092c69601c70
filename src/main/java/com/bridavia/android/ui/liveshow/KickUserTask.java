/*
 * Removes a user from the live room in the background by passing the user id, client id, star user
 * id and the room's server address and port to the SDK client. On success it shows a confirmation
 * toast and has the activity update its room members for that user and client. On failure it
 * toasts the exception message, or a fallback text.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

class KickUserTask extends SingleDeviceLoginTask {

	final LiveShowActivity activity;
	final Integer userId;
	final String clientId;

	KickUserTask(LiveShowActivity activity, Integer userId, String clientId) {
		this.activity = activity;
		this.userId = userId;
		this.clientId = clientId;
	}

	@Override
	public void onPreExecute() throws Exception {

	}

	public String runTask() throws Exception {
		return ShowApplication
				.getSdkClient()
				.kickUser(userId, clientId, activity.starUserId,
						activity.roomInfo.serverip,
						activity.roomInfo.serverport);
	}

	public void onKickSucceeded(String result) {
		ToastUtils.show(activity.getActivity(), "踢人成功！");
		activity.updateRoomMemberWhenKick(userId, clientId);
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		String msg = e.getMessage();
		// A null or empty exception message falls back to the default failure text, so the toast
		// never shows blank.
		if (StringUtils.isEmpty(msg)) {
			msg = "踢人失败！";
		}
		ToastUtils.show(activity.getActivity(), msg);
	}

	@Override
	public void onSuccess(Object p1) {
		onKickSucceeded((String) p1);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

}
