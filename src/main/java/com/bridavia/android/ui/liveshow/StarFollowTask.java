/*
 * Follows the star shown in the info dialog, sending the request with the room server address when
 * room info is known. Success marks the star and room as followed and relabels the button; failure
 * only shows a toast.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 关注主播（请求发往房间服务器）
 */
class StarFollowTask extends SingleDeviceLoginTask<String> {
	final StarInfoDialogFragment.StarInfoDialog dialog;
	final StarInfoDialogFragment fragment;

	StarFollowTask(StarInfoDialogFragment.StarInfoDialog dialog) {
		this.dialog = dialog;
		this.fragment = dialog.getFragment();
	}

	@Override
	public void onPreExecute() throws Exception {
	}

	@Override
	public String doInBackground() throws Exception {
		RoomInfo roomInfo = fragment.roomInfo;
		// Without room info, both server ip and port are passed as null.
		return ShowApplication.getSdkClient().addAttentionWithHost(fragment.star.userid,
				roomInfo == null ? null : roomInfo.serverip, roomInfo == null ? null : roomInfo.serverport);
	}

	@Override
	public void onSuccess(String result) {
		((UserProfile) fragment.star).attentionflag = true;
		// The line above casts the star to UserProfile, so fragment.star must hold one; the room's
		// copy of the flag is set as well when a room is present.
		if (fragment.roomInfo != null) {
			fragment.roomInfo.attentionflag = true;
		}
		dialog.btnFollow.setText("已关注");
		ToastUtils.show(dialog.getContext(), "关注成功");
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		// The button keeps its old label on failure.
		ToastUtils.showError(dialog.getContext(), e, "关注失败");
	}
}
