/*
 * Follows every star in a list with one SDK call, run as a background task. onPreExecute shows a
 * starting toast. doInBackground runs runTask, which sends all the user ids to addManyAttentions
 * in one request. onSuccess passes the returned string to onAddAllAttentionSuccess. Both result
 * paths show a toast only while the fragment is visible.
 */
package com.bridavia.android.ui.myAttention;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.Star;
import com.selvoza.easyapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

class AddAllAttentionTask extends SingleDeviceLoginTask {
	final ArrayList				stars;
	final AddRandomAttentionFragment	fragment;

	AddAllAttentionTask(AddRandomAttentionFragment fragment, ArrayList stars) {
		super();
		this.fragment = fragment;
		this.stars = stars;
	}

	public String runTask() throws Exception {
		Iterator ite = stars.iterator();
		ArrayList<Integer> seqList = new ArrayList<Integer>();
		while (ite.hasNext()) {
			// The list is untyped, so each element is cast to Star; any other element type throws
			// ClassCastException before the request is sent.
			Star s = (Star) ite.next();
			seqList.add(s.userid);
		}
		return ShowApplication.getSdkClient().addManyAttentions(seqList);
	}

	@Override
	public void onPreExecute() throws Exception {
		ToastUtils.show(fragment.getActivity(), "添加全部关注");
	}

	public void onAddAllAttentionSuccess(String result) {
		if (fragment.isVisible()) {
			ToastUtils.show(fragment.getActivity(), "添加关注成功");
		}
		// The adapter is cleared even when the fragment is not visible, so the list empties
		// whether or not the toast was shown.
		fragment.adapter.clear();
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
		onAddAllAttentionSuccess((String) result);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}
}
