/*
 * Adds the given star to the user's attention list through the SDK client for MainActivity2. On
 * success it shows a toast, removes that star from the activity's addAttentionListAdapter and
 * notifies onAttentionListChangeListener; on failure it keeps the base error handling and shows a
 * failure toast.
 */
package com.bridavia.android.ui.main;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.Star;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 添加关注的任务
 */
class ActivityAddAttentionTask extends SingleDeviceLoginTask<String>{
	final MainActivity2 activity;
	final Star star;
	ActivityAddAttentionTask(MainActivity2 activity, Star star) {
		this.activity = activity;
		this.star = star;
	}
	
	@Override
	public void onPreExecute() throws Exception {
		
	}
	
	@Override
	public String runTask() throws Exception {
        return ShowApplication.getSdkClient().addAttention(star.userid);
	}
	
	@Override
	public void onSuccess(String result) {
        onAddAttentionSuccess(result);
	}
	
	public void onAddAttentionSuccess(String result){
        ToastUtils.show(activity.getActivity(), "添加关注成功");
        // Once followed, the star leaves this adapter and is no longer offered; both activity
        // fields are null-checked because either may be absent.
        if(activity.addAttentionListAdapter!=null){
        	activity.addAttentionListAdapter.remove(star);
        }
        if(activity.onAttentionListChangeListener!=null){
        	activity.onAttentionListChangeListener.onAttentionListChanged();
        }
	}
	
	@Override
	public void onError(Exception e) {
		super.onError(e);
		ToastUtils.show(activity.getActivity(), "添加关注失败");
	}
	
}
