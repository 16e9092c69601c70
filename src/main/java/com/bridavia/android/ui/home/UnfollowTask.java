/*
 * Unfollows a star. The background step calls the SDK's removeAttention with the star's userid. On
 * success it sets attentionflag to 0, refreshes the fragment's list adapter and shows a toast.
 * Failures go to the base class first, then to a failure toast.
 */
package com.bridavia.android.ui.home;

import android.widget.Toast;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.Star;

class UnfollowTask extends SingleDeviceLoginTask {
	final ShowListFragment<Star> fragment;
	final Star star;
	UnfollowTask(ShowListFragment<Star> fragment,Star star){
		this.fragment = fragment;
		this.star = star;
	}
	@Override
	public void onSuccess(Object result) {
		// The cast requires runTask to return a String, and it does, since removeAttention's
		// result is passed through.
		String stringResult = (String)result;
		onUnfollowSuccess(stringResult);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}
	
	@Override
	public void onPreExecute() throws Exception {
		
	}
	
	public String runTask() throws Exception{
		return ShowApplication.getSdkClient().removeAttention(star.userid);
	}
	
	public void onUnfollowSuccess(String result){
		// The shared Star is changed in place, so notifyDataSetChanged alone redraws the row as
		// unfollowed.
		star.attentionflag = 0;
		fragment.adapter.notifyDataSetChanged();
		Toast.makeText(fragment.getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();;
	}
	
	@Override
	public void onError(Exception e) {
		// The base class handles the error before the generic failure toast is shown.
		super.onError(e);
		Toast.makeText(fragment.getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
	}
}
