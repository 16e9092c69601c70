package com.bridavia.android.ui.main2;

import com.bridavia.android.ui.main3.BaseMainActivity;
import com.bridavia.android.app.LoginAwareTask;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Star;
import com.selvoza.easyapp.utils.ToastUtils;

public class AddAttentionTask extends LoginAwareTask {
	final BaseMainActivity activity;
	final Star star;

	public AddAttentionTask(BaseMainActivity activity, Star star) {
		this.activity = activity;
		this.star = star;
	}

	@Override
	public void onSuccess(Object data) {
		showAddSucceeded((String) data);
	}

	@Override
	public Object doInBackground() throws Exception {
		return requestAddAttention();
	}

	@Override
	public void onPreExecute() throws Exception {

	}

	/**
	 * The server's string result is what onSuccess receives.
	 */
	public String requestAddAttention() throws Exception {
		return ShowApplication.getSdkClient().addAttention(
				this.star.userid);
	}

	public void showAddSucceeded(String data) {
		ToastUtils.show(activity.getActivity(), "添加关注成功");
		// The followed star is removed from the suggestions before the change listener is
		// notified; each step is skipped when its target is null.
		if (activity.addAttentionListAdapter != null) {
			activity.addAttentionListAdapter.remove(this.star);
		}

		if (activity.onAttentionListChangeListener != null) {
			activity.onAttentionListChangeListener.onAttentionListChanged();
		}
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		// On failure the adapter and listener are left untouched.
		ToastUtils.show(activity.getActivity(), "添加关注失败");
	}
}
