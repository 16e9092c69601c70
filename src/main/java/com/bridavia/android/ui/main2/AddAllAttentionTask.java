/*
 * Follows every star in a given list with one server request, then updates the activity's
 * suggestion list. onPreExecute disables the follow-all button. doInBackground gathers the stars'
 * user ids and sends them together. onSuccess or onError then shows a toast and re-enables the
 * button, but only success clears the adapter and notifies the attention-change listener. The
 * server's string reply is passed to onSuccess but is otherwise unused.
 */
package com.bridavia.android.ui.main2;

import com.bridavia.android.ui.main3.BaseMainActivity;
import com.bridavia.android.app.LoginAwareTask;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Star;
import com.selvoza.easyapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class AddAllAttentionTask extends LoginAwareTask {
	final BaseMainActivity activity;
	final ArrayList stars;

	public AddAllAttentionTask(BaseMainActivity activity, ArrayList stars) {
		this.activity = activity;
		this.stars = stars;
	}

	@Override
	public void onSuccess(Object data) {
		showAddAllSucceeded((String) data);
	}

	@Override
	public Object doInBackground() throws Exception {
		return requestAddAll();
	}

	@Override
	public void onPreExecute() throws Exception {
		if (activity.btnAll != null) {
			activity.btnAll.setEnabled(false);
		}
	}

	public String requestAddAll() throws Exception {
		// The raw list is walked and each element is cast to Star; duplicates are kept, so a star
		// listed twice sends its id twice.
		Iterator iterator = stars.iterator();
		ArrayList<Integer> userIds = new ArrayList<Integer>();
		while (iterator.hasNext()) {
			Star star = (Star) iterator.next();
			userIds.add(star.userid);
		}

		return ShowApplication.getSdkClient().addManyAttentions(userIds);
	}

	public void showAddAllSucceeded(String data) {
		ToastUtils.show(activity.getActivity(), "添加关注成功");

		if (activity.addAttentionListAdapter != null) {
			activity.addAttentionListAdapter.clear();
		}

		if (activity.onAttentionListChangeListener != null) {
			activity.onAttentionListChangeListener.onAttentionListChanged();
		}
		
		if (activity.btnAll != null) {
			activity.btnAll.setEnabled(true);
		}
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		ToastUtils.show(activity.getActivity(), "添加关注失败");
		
		if (activity.btnAll != null) {
			activity.btnAll.setEnabled(true);
		}
	}
}
