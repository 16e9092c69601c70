/*
 * Shows the user's followed stars using StarListAdapter and row item clicks, with the same two
 * empty layouts as MyAttentionFragment. refresh runs on resume and when the page becomes visible
 * while the view exists. It either clears the rows and shows the login prompt, or reloads, and in
 * both cases it records the session user id. onPostSucceed2 completes the page state and sets the
 * "no attention" empty view when no rows arrived. This class neither sets attentionflag nor
 * listens to the host activity.
 */
package com.bridavia.android.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.api.attention.get.Response;
import com.bridavia.android.sdk.model.Star;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

/**
 * 关注Fragment
 *
 */
public class MyAttentionFragmentBak extends ShowListFragment<Star> {
	private String TAG="MyAttentionFragment";
	private View loginView;
	private View no_attention;
	private boolean isViewExist=false;
	private boolean isVisible=false;
	/**
	 * Session user id recorded by refresh and by loadData.
	 */
	private Integer lastUserId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RLog.info(TAG, "onCreateView");
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The field initializer runs before onCreateView, so onItemClickListener is already set
		// here.
		pullToRefreshListView.getRefreshableView()
				.setOnItemClickListener(onItemClickListener);
		pullToRefreshListView.getRefreshableView().setFooterDividersEnabled(true);
		//没有关注数据界面
		no_attention = inflater.inflate(R.layout.frag_myattention_no_attention, null);
		no_attention.findViewById(R.id.tv_attention_to).setOnClickListener(new AddRandomAttentionClickListener(this));
		//请先登录界面
		loginView=inflater.inflate(R.layout.view_myattention_login, null);
		((TextView)loginView.findViewById(R.id.tv_myattention_login)).setOnClickListener(new LoginClickListener(this));
		
		isViewExist=true;
		
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		isViewExist=false;
	}

	@Override
	public void onResume() {
		super.onResume();
		RLog.info(TAG, "onResume");
		// Only refreshes if the view exists or the page was last reported visible.
		if(isVisible || isViewExist){
			refresh();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		RLog.debug(TAG, ">>setUserVisibleHint: "+isVisibleToUser+" isViewExist: "+isViewExist);
		this.isVisible=isVisibleToUser;
		
		// Requires an existing view, because refresh may touch the list and the empty views.
		if(isVisibleToUser && isViewExist){
			refresh();
		}
	}
	
	private void refresh(){
		RLog.debug(TAG, "refresh");
		LocalUser user = ShowApplication.getSessionManager();
		if(!user.hasProfile()){
				if(adapter!=null){
					adapter.clear();
				}
				showLoginTips();
		}else{
				load(true);
		}
		// Recorded even when there is no profile.
		lastUserId=user.getId();
	}
	
	private void showLoginTips(){
		RLog.debug(TAG, "showLoginTips");
		// The list shows the empty view only while it has no rows; showComplete ends the loading
		// state.
		pullToRefreshListView.getRefreshableView()
				.setEmptyView(loginView);
		pageStateSupportView.showComplete();
	}
	
	@Override
	protected ArrayListAdapter<Star> getAdapter() {
		return new StarListAdapter(getActivity());
	}
	
	@Override
	protected ArrayList<Star> loadData(boolean refresh) throws ResponseCodeException,
			NetworkException {
		LocalUser user=ShowApplication.getSessionManager();
		if(!user.hasProfile()){
			return null;
		}
		lastUserId=ShowApplication.getSessionManager().getId();
		Response response = ShowApplication.getSdkClient().getAttentions(
			pageIndex, pageSize);
		// Pages end when pageIndex * pageSize reaches recordCount, as in MyAttentionFragment.
		setListEnded(response.pageIndex*response.pageSize>=response.recordCount);
		
		return response.data;
	}
	
	@Override
	protected void onPostSucceed2(ArrayList<Star> obj) {
		RLog.debug(TAG, "onPostSucceed2");
		if(!ShowApplication.getUser().hasProfile()){
			pageStateSupportView.showComplete();
		}else{
			pageStateSupportView.showComplete();
			// 为空显示无关注界面
			if (adapter == null || adapter.isEmpty()) {
				pullToRefreshListView.getRefreshableView()
						.setEmptyView(no_attention);
			}
		}
	}
	
	private AdapterView.OnItemClickListener onItemClickListener=new StarItemClickListener(
            this);

}
