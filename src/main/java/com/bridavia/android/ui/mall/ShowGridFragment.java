/*
 * Base fragment for a paged pull-to-refresh grid. Subclasses supply the adapter through getAdapter
 * and each page through loadData. load starts a GridLoadTask, which updates pageIndex, isloading,
 * isListEnded and the page-state view when it finishes. The refresh, scroll and retry listeners
 * all drive paging through load, so its isloading guard keeps requests from overlapping.
 * onActivityCreated relies on the views found in onCreateView.
 */
package com.bridavia.android.ui.mall;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.bridavia.android.R;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.ArrayListAdapter;
import com.selvoza.easyapp.widget.PageStateSupportView;

import java.util.ArrayList;

/**
 * 翻页GridView页面基类
 * @param <T> 列表项对象
 */
public abstract class ShowGridFragment<T> extends Fragment {
	private final static String TAG = "ShowListFragment";
	protected ArrayListAdapter<T> adapter;
    protected PullToRefreshGridView pullToRefresh;
    protected PageStateSupportView pageStateSupportView;

    protected int pageStart = 1;
    /**
     * Also the end-of-list threshold: a page shorter than this marks the list ended.
     */
    protected int pageSize = 10;
	/**
	 * Copies pageStart when this class's fields initialise, before any subclass code runs. A
	 * subclass that changes pageStart leaves this at 1 until the first refresh resets it.
	 */
	protected int pageIndex = pageStart;

	/**
	 * Shared with GridLoadTask and GridScrollListener; while it is true, the scroll listener stops
	 * requesting pages.
	 */
	boolean isListEnded = false;
	/**
	 * Set by load and cleared by GridLoadTask on success or error.
	 */
	boolean isloading = false;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
    	// A custom layout must still contain views with the ids pssv and ptr_grid, because both
    	// are looked up below.
    	View view = onCreateCustomView(inflater, container, savedInstanceState);
    	if (view == null) {
    		view = View.inflate(getActivity(), R.layout.frag_showgrid, null);
    	}
    	pageStateSupportView = (PageStateSupportView) view.findViewById(R.id.pssv);
    	pageStateSupportView.setOnRetryClickListener(new PageRetryClickListener(this));
    	
		pullToRefresh = (PullToRefreshGridView) view.findViewById(R.id.ptr_grid);
		// Only pull-down is enabled; when isPullDown2Refresh returns false, pulling is disabled
		// entirely.
		if (isPullDown2Refresh()) {
			pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		if (Build.VERSION.SDK_INT > 9) {
			pullToRefresh.getRefreshableView().setOverScrollMode(GridView.OVER_SCROLL_NEVER);
		}
		pullToRefresh.setOnRefreshListener(onPulltoRefreshListener);
		pullToRefresh.setOnScrollListener(onScrollListener);
		// If the view is rebuilt while a load is still running and there are no rows, the loading
		// state is restored.
		if (isloading && (adapter == null || adapter.isEmpty())) {
	    	pageStateSupportView.showLoading();
		}
		return view;
	}
	
	/**
	 * 生成一个自定义的布局,如果为null,将用默认的R.layout.frag_showgrid
	 */
	protected View onCreateCustomView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is created only once. When the view is recreated later, the existing adapter
		// and its rows are reattached without a new load.
		if (adapter == null) {
			adapter = getAdapter();
			if (adapter == null) {
				// Returns before setAdapter, which leaves the grid without an adapter.
				RLog.error(TAG, "child must implements getAdapter and return NotNull");
				return;
			} else {
				load(true);
			}
		}
		pullToRefresh.setAdapter(adapter);
		// After load(true) on first creation, isloading is already true, so the loading state is
		// shown.
		if (isloading) {
			pageStateSupportView.showLoading();
		} else {
			if (adapter.getCount() > 0) {
				pageStateSupportView.showContent();
			} else {
				pageStateSupportView.showNoData();
			}
		}
	}
    
    /**
     * 此方法用来从子类返回一个列表Adapter
     * 
     * @return 想要实例化的Adapter
     */
    protected abstract ArrayListAdapter<T> getAdapter();
    
    /**
     * 实现一个网络数据加载的方法
     * @param refresh 为true的时候应该重新获取第一页的数据，返回null或空列表将显示无数据提示
     */
	protected abstract ArrayList<T> loadData(boolean refresh) throws ResponseCodeException, NetworkException;
	
	/**
	 * 翻页加载数据，子类可以调用此方法请求某一页
	 * @param refresh 是否刷新,如果为true则会获取到pageStart的页面
	 */
	public void load(boolean refresh) {
		// A non-refresh load is refused while pageIndex still equals pageStart, because no page
		// has loaded yet. With pageStart 1, load(false) does nothing until a success moves
		// pageIndex to 2.
		if (!isloading && (pageIndex != pageStart || refresh)) {
			// Set before the task starts, so refresh, scroll and retry requests arriving meanwhile
			// are ignored.
			isloading = true;
			new GridLoadTask(this, refresh).execute();
		}
	}

	private PullToRefreshBase.OnRefreshListener2<GridView> onPulltoRefreshListener = new GridRefreshListener(this);
	
	AbsListView.OnScrollListener onScrollListener = new GridScrollListener(this);
	
	/**
	 * 强制设置列表已结束，不再加载更多。
	 */
	public void setListEnded(boolean isListEnded) {
		// GridLoadTask sets this back to false at the start of the next refresh.
		this.isListEnded = isListEnded;
	}
	
	/**
	 * 决定是否打开下拉刷新功能，默认为true
	 * @return true打开，false关闭
	 */
	protected boolean isPullDown2Refresh() {
		return true;
	}
	
	/**
	 * 决定是否向上滚动到底自动加载更多，默认为true
	 * @return true打开自动加载更多，false只能手动下拉刷新
	 */
	protected boolean isLoadMore() {
		return true;
	}
	
	/**
	 * 请求成功，可能是第一页也可能是后序的页，还可以检查list是否为空
	 * @param list 获取到的下一页数据
	 */
	protected void onPostSucceed2(ArrayList<T> list) {		
	}
	
	/**
	 * 请求失败，这里可以用来显示一些错误提示，
	 */
	protected void onHandleException2(Exception exception) {
	}
}
