/*
 * Loads one page of stars for MainActivity2 at activity.currentPage, stores the derived page count
 * in activity.totalPage and replaces the contents of addAttentionListAdapter with the result.
 * onPreExecute shows the indicator and disables btnChange. Success and error both hide the
 * indicator and re-enable the button, so the UI is restored whichever way the load ends.
 */
package com.bridavia.android.ui.main;

import android.view.View;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.api.star.list.Response;
import com.bridavia.android.sdk.model.Star;

import java.util.ArrayList;

/**
 * 加载关注列表的任务
 */
class AttentionListLoader extends SingleDeviceLoginTask<ArrayList<Star>>{
	final MainActivity2 activity;
	AttentionListLoader(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() throws Exception {
		if(activity.indicator!=null){
			activity.indicator.setVisibility(View.VISIBLE);
		}
		if(activity.btnChange!=null){
			activity.btnChange.setEnabled(false);
		}
	}

	@Override
	public ArrayList<Star> runTask() throws Exception {
        Response response =  ShowApplication.getSdkClient().getStarList(2, activity.currentPage);
        // Page count is recordCount divided by pageSize, rounded up: 25 records at 10 per page
        // give 2, plus 1 for the remainder, so 3 pages. It stays 0 when either value is zero or
        // less, which also avoids dividing by zero.
        int totalPage = 0;
        if(response.pageSize>0&&response.recordCount>0){
            totalPage = response.recordCount/response.pageSize;
            if(response.recordCount%response.pageSize!=0){
                totalPage+=1;
            }
        }
        activity.totalPage = totalPage;
        return response.data;
	}

	@Override
	public void onSuccess(ArrayList<Star> result) {
		refreshList(result);
	}
	
	/**
	 * 刷新当前显示数据
	 */
	private void refreshList(ArrayList<Star> starList){
		activity.addAttentionListAdapter.clear();
		activity.addAttentionListAdapter.addAll(starList);
		if(activity.indicator!=null){
			activity.indicator.setVisibility(View.GONE);
		}
		if(activity.btnChange!=null){
			activity.btnChange.setEnabled(true);
		}
	}
	
	@Override
	public void onError(Exception e) {
		super.onError(e);
		if(activity.indicator!=null){
			activity.indicator.setVisibility(View.GONE);
		}
		if(activity.btnChange!=null){
			activity.btnChange.setEnabled(true);
		}
	}
}
