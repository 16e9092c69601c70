/*
 * Shows a paged list of stars the signed-in user follows, plus two empty views: one for "no
 * attention" and one asking the user to log in. A load runs on resume, when the page becomes
 * visible while its view exists, and when MainActivityV3 reports a change to the attention list.
 * The fragment registers as that activity's listener in onResume and removes itself in onPause, so
 * it gets callbacks only while resumed. loadData returns null when there is no profile. Otherwise
 * it fetches one page and sets attentionflag 1 on every star. showEmptyView and hideEmptyView
 * switch between the empty views and the page-state view.
 */
package com.bridavia.android.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.api.attention.get.Response;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

/**
 * 关注界面
 */
public class MyAttentionFragment extends ShowListFragment<Star> implements
		MainActivityV3.OnAttentionListChangeListener {
	private String TAG = MyAttentionFragment.class.getSimpleName();

	private View loginView;
	private View no_attention;
	/**
	 * True from onCreateView until onDestroyView; loads are started only while it holds, because
	 * they touch the list views.
	 */
	private boolean isViewExist = false;
	/**
	 * Last value passed to setUserVisibleHint.
	 */
	private boolean isVisible = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// 没有关注数据界面
		no_attention = inflater.inflate(R.layout.frag_myattention_no_attention,
				null);
		no_attention.findViewById(R.id.tv_attention_to).setOnClickListener(
				new AddAttentionClickListener(this));

		// 请先登录界面
		loginView = inflater.inflate(R.layout.view_myattention_login, null);
		loginView.findViewById(R.id.tv_myattention_login).setOnClickListener(
				new AttentionLoginClickListener(this));

		// Changes of page state are sent to AttentionPageStateListener, which receives this
		// fragment.
		pageStateSupportView.setOnPageStateChangeListener(new AttentionPageStateListener(this));

		isViewExist = true;
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isViewExist = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		RLog.info(TAG, "onResume");
		if (isVisible || isViewExist) {
			load(true);
		}
		((MainActivityV3) getActivity()).setOnAttentionListChangeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		((MainActivityV3) getActivity())
				.removeOnAttentionListChangeListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		RLog.debug(TAG, ">>setUserVisibleHint: " + isVisibleToUser
				+ " isViewExist: " + isViewExist);
		this.isVisible = isVisibleToUser;
		// setUserVisibleHint can arrive before onCreateView, so a load starts only once the view
		// exists.
		if (isVisibleToUser && isViewExist) {
			load(true);
		}
	}

	@Override
	public void onAttentionListChanged() {
		if (isVisible || isViewExist) {
			load(true);
		}
	}

	/**
	 * Without a profile, this clears the rows and shows the no-data state, but only if no load is
	 * running; with a profile, it reloads.
	 */
	private void refresh() {
		RLog.debug(TAG, "refresh");
		LocalUser user = ShowApplication.getSessionManager();
		if (!user.hasProfile()) {
			if (adapter != null) {
				adapter.clear();
			}
			if (!isLoading()) {
				pageStateSupportView.showNoData();
			}
		} else {
			// 刷新
			load(true);
		}
	}

	/**
	 * Picks the empty view by login state and hides the other one. INVISIBLE keeps the page-state
	 * view's layout space while hiding it.
	 */
	final void showEmptyView() {
		if (ShowApplication.getSessionManager().hasProfile()) {
			pullToRefreshListView.getRefreshableView()
					.setEmptyView(no_attention);
			no_attention.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
		} else {
			pullToRefreshListView.getRefreshableView()
					.setEmptyView(loginView);
			loginView.setVisibility(View.VISIBLE);
			no_attention.setVisibility(View.GONE);
		}
		pageStateSupportView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Undoes showEmptyView: the list gets no empty view, both empty layouts are hidden and the
	 * page-state view is shown again.
	 */
	final void hideEmptyView() {
		pullToRefreshListView.getRefreshableView().setEmptyView(null);
		no_attention.setVisibility(View.GONE);
		loginView.setVisibility(View.GONE);
		pageStateSupportView.setVisibility(View.VISIBLE);
	}

	@Override
	protected ArrayListAdapter<Star> getAdapter() {
		StarListAdapter2 adapter=new StarListAdapter2(getActivity());
		adapter.setClickListener(onStarClickListener);
		adapter.setActionListener(onStarActionListener);
		return adapter;
	}

	@Override
	protected ArrayList<Star> loadData(boolean refresh)
			throws ResponseCodeException, NetworkException {
		LocalUser user = ShowApplication.getSessionManager();
		if (!user.hasProfile()) {
			// Null means "no data" when nobody is signed in, and no request is made.
			return null;
		}
		Response response = ShowApplication.getSdkClient().getAttentions(pageIndex, pageSize);
		// For example, page 3 of size 20 with 55 records gives 60 >= 55, so the list has ended;
		// page 2 gives 40 < 55, so more pages remain.
		setListEnded(response.pageIndex * response.pageSize >= response
				.recordCount);

		ArrayList<Star> stars = response.data;
		// Every entry comes from the attention endpoint, so each one gets attentionflag 1.
		for (Star star : stars) {
			star.attentionflag = 1;
		}

		return stars;
	}
	
	
	private OnStarClickListener onStarClickListener = new MyAttentionStarClickListener(
            this);
	
	private OnStarActionListener onStarActionListener = new MyAttentionStarActionListener(
	        this);

	final void addAttention(Star star) {
		// The task receives this fragment and the star, and attachContext gives it the current
		// activity.
		AddAttentionTask task = new AddAttentionTask(this, star);
		task.attachContext(getActivity());
	}
	
	final void delAttention(Star star) {
		CancelAttentionTask task = new CancelAttentionTask(this, star);
		task.attachContext(getActivity());
	}

}
