/*
 * Follows a single star in the background: doInBackground calls runTask, which sends the star's
 * userid to addAttention. onSuccess casts the result to String and hands it to
 * onAddAttentionSuccess, which shows a toast while the fragment is visible and then removes that
 * star from the fragment's adapter. onError runs the base handler and then shows a failure toast.
 */
package com.bridavia.android.ui.myAttention;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.Star;
import com.selvoza.easyapp.utils.ToastUtils;

class AddAttentionTask extends SingleDeviceLoginTask {
	final Star					star;
	final AddRandomAttentionFragment	fragment;

	AddAttentionTask(AddRandomAttentionFragment fragment, Star star) {
		super();
		this.fragment = fragment;
		this.star = star;
	}

	public String runTask() throws Exception {
		return ShowApplication.getSdkClient().addAttention(star.userid);
	}

	public void onAddAttentionSuccess(String result) {
		if (fragment.isVisible()) {
			ToastUtils.show(fragment.getActivity(), "添加关注成功");
		}
		fragment.adapter.remove(star);
	}

	@Override
	public void onError(Exception ex) {
		super.onError(ex);
		if (fragment.isVisible()) {
			ToastUtils.show(fragment.getActivity(), "添加关注失败");
		}
	}

	@Override
	public void onSuccess(Object result) {
		onAddAttentionSuccess((String) result);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception {

	}
}
