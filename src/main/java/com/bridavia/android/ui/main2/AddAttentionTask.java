package com.bridavia.android.ui.main2;

import com.bridavia.android.app.LoginAwareTask;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Star;
import com.selvoza.easyapp.utils.ToastUtils;

class AddAttentionTask extends LoginAwareTask {
	final MainActivityV2 activity;
	final Star star;

	AddAttentionTask(MainActivityV2 activity, Star star) {// package local
		this.activity = activity;
		this.star = star;
	}

	@Override
	public void onSucceed(Object data) {
		showAddSucceeded((String) data);
	}

	@Override
	public Object call() throws Exception {
		return requestAddAttention();
	}

	@Override
	public void onStart() throws Exception {

	}

	/**
	 * The server's string result is what onSucceed receives.
	 */
	public String requestAddAttention() throws Exception {
		return ShowApplication.getApi().addAttention(
				this.star.userid);
	}

	public void showAddSucceeded(String data) {
		ToastUtils.showToast(activity.getActivity(), "添加关注成功");
		// The followed star is appended to the adapter before the change listener is notified;
		// each step is skipped when its target is null.
		if (activity.addAttentionListAdapter != null) {
			activity.addAttentionListAdapter.addItem(this.star);
		}

		if (activity.onAttentionListChangeListener != null) {
			activity.onAttentionListChangeListener.onAttentionListChanged();
		}
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		// On failure the adapter and listener are left untouched.
		ToastUtils.showToast(activity.getActivity(), "添加关注失败");
	}
}
