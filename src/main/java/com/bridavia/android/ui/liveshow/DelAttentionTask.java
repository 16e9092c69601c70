/*
 * Unfollows the given star user through the SDK in the background, then marks the
 * ShowEndedFragment as not followed. On failure it keeps the base class error handling and shows
 * an unfollow-failed toast.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 直播结束界面：取消关注主播
 */
class DelAttentionTask extends SingleDeviceLoginTask<String> {
	final ShowEndedFragment fragment;
	final int starUserId;

	DelAttentionTask(ShowEndedFragment fragment, int starUserId) {
		this.fragment = fragment;
		this.starUserId = starUserId;
	}

	@Override
	public void onPreExecute() throws Exception {
	}

	@Override
	public String doInBackground() throws Exception {
		return ShowApplication.getSdkClient().removeAttention(starUserId);
	}

	@Override
	public void onSuccess(String result) {
		// The returned string is not used; only success matters.
		fragment.updateFollowState(false);
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		ToastUtils.showError(fragment.getActivity(), e, "取消关注失败");
	}
}
