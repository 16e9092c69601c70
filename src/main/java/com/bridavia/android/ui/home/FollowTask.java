/*
 * Follows a star. The background step calls the SDK's addAttention with the star's userid. On
 * success it sets the star's attentionflag to 1, refreshes the fragment's list adapter so the row
 * redraws, and shows a toast. Failures go first to the base class and then to a failure toast.
 */
package com.bridavia.android.ui.home;

import android.widget.Toast;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.Star;

class FollowTask extends SingleDeviceLoginTask {
	final ShowListFragment<Star> fragment;
	final Star star;
	FollowTask(ShowListFragment<Star> fragment,Star star){
		this.fragment = fragment;
		this.star = star;
	}
	@Override
	public void onSuccess(Object result) {
		// The cast requires runTask to return a String, and it does, since addAttention's result
		// is passed through unchanged.
		String stringResult = (String)result;
		onFollowSuccess(stringResult);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}
	
	@Override
	public void onPreExecute() throws Exception {
		
	}
	
	public String runTask() throws Exception{
		return ShowApplication.getSdkClient().addAttention(star.userid);
	}
	
	public void onFollowSuccess(String result){
		// The shared Star object is changed in place, so notifyDataSetChanged is enough to show
		// the new follow state.
		star.attentionflag = 1;
		fragment.adapter.notifyDataSetChanged();
		Toast.makeText(fragment.getActivity(), "关注成功", Toast.LENGTH_SHORT).show();;
	}
	
	@Override
	public void onError(Exception e) {
		// The base class handles the error first, and only then is the generic failure toast
		// shown.
		super.onError(e);
		Toast.makeText(fragment.getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
	}
}
