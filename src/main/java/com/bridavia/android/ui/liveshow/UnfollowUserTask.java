/*
 * Background task that asks the SDK client to unfollow a user through the room's server.
 * onPreExecute disables the fragment's follow button so it cannot be pressed again. On success the
 * task re-enables the button, clears its tag, renders the unfollowed state and shows a toast.
 * After the base class's error handling, onError re-enables the button and sets it selected again.
 */
package com.bridavia.android.ui.liveshow;

import android.support.v4.app.FragmentActivity;

import com.bridavia.android.app.LoginAwareTask;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.User;
import com.selvoza.easyapp.utils.ToastUtils;

class UnfollowUserTask extends LoginAwareTask {
	final User user;
	final RoomInfo roomInfo;
	final RoomInfoFragmentV2 fragment;
	
	
	UnfollowUserTask(RoomInfoFragmentV2 fragment, User user, RoomInfo roomInfo) {
		this.fragment = fragment;
		this.user = user;
		this.roomInfo = roomInfo;
	}
	
	
	@Override
	public void onSuccess(Object result) {
		// The result is cast to String, so doInBackground must return one.
		onUnfollowSuccess((String) result);
	}
	
	@Override
	public Object doInBackground() throws Exception {
		return requestUnfollow();
	}
	
	
	@Override
	public void onPreExecute() throws Exception {
		fragment.btnFollow.setEnabled(false);
	}
	
	public String requestUnfollow() throws Exception{
		// Sends the user id with the room's server address and port. The returned string becomes
		// the result passed to onSuccess.
		return ShowApplication.getSdkClient().removeAttentionWithHost(user.userid, roomInfo.serverip, roomInfo.serverport);
	}
	
	public void onUnfollowSuccess(String starName) {
		fragment.btnFollow.setEnabled(true);
		fragment.btnFollow.setTag("");
		fragment.renderFollowState(false);
		FragmentActivity activity = fragment.getActivity();
		// getActivity returns null once the fragment is detached, so the toast is skipped then.
		if(activity != null) {
			ToastUtils.show(activity, "已取消对TA的关注");
		}
	}
	
	@Override
	public void onError(Exception error) {
		super.onError(error);
		fragment.btnFollow.setEnabled(true);
		fragment.btnFollow.setSelected(true);
	}
}
