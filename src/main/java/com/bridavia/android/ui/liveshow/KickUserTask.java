package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.selvoza.easyapp.utils.NumberUtils;
import com.selvoza.easyapp.utils.StringUtils;

/**
 * Kicks a user from the current room through the room's server. On success, the local member list
 * is updated.
 */
class KickUserTask extends SingleDeviceLoginTask {

	final LiveShowActivity activity;
	final Integer userId;
	final String reason;

	KickUserTask(LiveShowActivity activity, Integer userId, String reason) {
		this.activity = activity;
		this.userId = userId;
		this.reason = reason;
	}

	@Override
	public void onPreExecute() throws Exception {

	}

	public String runTask() throws Exception {
		// activity.roomInfo must be non-null, because its serverip and serverport address the
		// request.
		return ShowApplication
				.getSdkClient()
				.kickUser(userId, reason, activity.starUserId,
						activity.roomInfo.serverip,
						activity.roomInfo.serverport);
	}

	public void onKickSucceeded(String result) {
		NumberUtils.showToast(activity.getActivity(), "踢人成功！");
		activity.updateRoomMemberWhenKick(userId, reason);
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		String msg = e.getMessage();
		// The server's message is shown when present; otherwise a generic failure text is shown.
		if (StringUtils.isEmpty(msg)) {
			msg = "踢人失败！";
		}
		NumberUtils.showToast(activity.getActivity(), msg);
	}

	@Override
	public void onSuccess(Object p1) {
		// The result is cast to String, matching what runTask returns.
		onKickSucceeded((String) p1);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

}
