/*
 * Background task that asks the SDK client to follow a user through the room's server.
 * onPreExecute disables the fragment's follow button so it cannot be pressed again. On success the
 * task re-enables the button, tags it "followed", renders the followed state and shows a toast.
 * After the base class's error handling, onError re-enables the button and clears its selected
 * state.
 */
package com.bridavia.android.ui.liveshow;

import android.support.v4.app.FragmentActivity;

import com.bridavia.android.app.LoginAwareTask;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.User;
import com.selvoza.easyapp.utils.ToastUtils;

class FollowUserTask extends LoginAwareTask {
	final User user;
	final RoomInfo roomInfo;
	final RoomInfoFragmentV2 fragment;
	
	
	FollowUserTask(RoomInfoFragmentV2 fragment, User user, RoomInfo roomInfo) {
		this.fragment = fragment;
		this.user = user;
		this.roomInfo = roomInfo;
	}
	
	@Override
	public void onSuccess(Object result) {
		// The result is cast to String, so doInBackground must return one.
		onFollowSuccess((String) result);
	}
	
	@Override
	public Object doInBackground() throws Exception {
		return requestFollow();
	}
	
	
	@Override
	public void onPreExecute() throws Exception {
		fragment.btnFollow.setEnabled(false);
	}
	
	public String requestFollow() throws Exception{
		// Sends the user id with the room's server address and port. The returned string becomes
		// the result passed to onSuccess.
		return ShowApplication.getSdkClient().addAttentionWithHost(user.userid, roomInfo.serverip, roomInfo.serverport);
	}
	
	public void onFollowSuccess(String starName) {
		fragment.btnFollow.setEnabled(true);
		fragment.btnFollow.setTag("followed");
		fragment.renderFollowState(true);
		FragmentActivity activity = fragment.getActivity();
		// getActivity returns null once the fragment is detached, so the toast is skipped then.
		if(activity != null)
			ToastUtils.show(activity, "已成功关注TA");
	}
	
	@Override
	public void onError(Exception error) {
		super.onError(error);
		fragment.btnFollow.setEnabled(true);
		fragment.btnFollow.setSelected(false);
	}
}
