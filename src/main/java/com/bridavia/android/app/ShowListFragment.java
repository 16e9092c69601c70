/*
 * Base fragment for paged lists. Subclasses supply the adapter and a blocking loadData. This class
 * builds the pull-to-refresh list, tracks paging and loading flags, and switches the state view
 * between loading, content and empty. Pull, retry, scroll and the first attach are routed to
 * helper objects constructed with this fragment. load guards against overlapping requests.
 */
package com.bridavia.android.app;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridavia.android.R;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.widget.ArrayListAdapter;
import com.selvoza.easyapp.widget.PageStateSupportView;

import java.util.ArrayList;

public abstract class ShowListFragment<T> extends Fragment {

    private static final String TAG = "ShowListFragment";

    public ArrayListAdapter<T> adapter;
    protected PageStateSupportView pageStateSupportView;
    protected PullToRefreshListView pullToRefreshListView;

    /**
     * pageIndex is initialised from pageStart, so pageStart must stay declared before it. Later
     * changes to pageStart do not move pageIndex.
     */
    public int pageStart = 1;
    protected int pageSize = 10;
    protected int pageIndex = pageStart;

    boolean isListEnded = false;

    boolean isloading = false;

    /**
     * Zero until the first refresh; until then generateLastRefreshString measures from the epoch
     * and reports more than a day.
     */
    long lastRefreshTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A subclass layout must still contain R.id.pssv and R.id.ptr_list, since both are looked
        // up unconditionally below.
        View backView = onCreateCustomView(inflater, container,
                savedInstanceState);
        if (backView == null) {
            backView = View.inflate(getActivity(), R.layout.frag_showlist, null);
        }
        pageStateSupportView = (PageStateSupportView) backView
                .findViewById(R.id.pssv);
        pageStateSupportView.setOnRetryClickListener(new ReloadClickListener(
                this));
        pullToRefreshListView = (PullToRefreshListView) backView
                .findViewById(R.id.ptr_list);
        // A zero cache colour hint keeps a solid background from being painted over the rows while
        // scrolling.
        pullToRefreshListView.getRefreshableView().setCacheColorHint(0);
        pullToRefreshListView.getRefreshableView()
                .setSelector(getActivity().getResources().getDrawable(
                        R.drawable.list_selector));
        pullToRefreshListView.getRefreshableView()
                .setDivider(getResources().getDrawable(R.drawable.divider));
        pullToRefreshListView.getRefreshableView().setDividerHeight(getResources()
                .getDimensionPixelSize(R.dimen.divider_height));
        pullToRefreshListView.getRefreshableView()
                .setHeaderDividersEnabled(false);
        pullToRefreshListView.getRefreshableView()
                .setFooterDividersEnabled(false);
        if (isPullDown2Refresh()) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // The over-scroll effect is turned off only above API 9.
        if (Build.VERSION.SDK_INT > 9)
            pullToRefreshListView.getRefreshableView()
                    .setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullToRefreshListView.setOnRefreshListener(onPulltoRefreshListener);
        pullToRefreshListView.setOnScrollListener(onScrollListener);
        pullToRefreshListView.setOnPullEventListener(new PullLabelListener(this));
        // When the view is recreated while a load is still running and nothing is shown yet, the
        // loading state is restored.
        if (isloading && (adapter == null || adapter.isEmpty())) {
            pageStateSupportView.showLoading();
        }
        return backView;
    }


    /**
     * 取消列表的点击效果
     */
    protected void setNoListSelector() {
        pullToRefreshListView.getRefreshableView()
                .setSelector(new ColorDrawable(0));
    }

    /**
     * 如果某个fragment需要不同的布局可以覆盖该方法
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     */
    protected View onCreateCustomView(LayoutInflater inflater,
                                      ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Field initialisers run at construction, so both listeners exist before onCreateView attaches
     * them.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> onPulltoRefreshListener = new RefreshListener(
            this);

    AbsListView.OnScrollListener onScrollListener = new LoadMoreScrollListener(
            this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created once per fragment instance and reused on later view recreations,
        // which keeps loaded rows.
        if (adapter == null) {
            adapter = getAdapter();
            // With a null adapter the method stops before setAdapter, leaving the list without an
            // adapter and the state view unchanged.
            if (adapter == null) {
                RLog.error(TAG,
                        "child must implements getAdapter and return NotNull");
                return;
            }
            // The initial refresh starts before setAdapter. load sets isloading synchronously, so
            // the check below shows the loading state.
            if (adapter.isEmpty()) {
                load(true);
            }
        }
        pullToRefreshListView.setAdapter(adapter);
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

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on every resume, so edits made elsewhere to the adapter's data show up.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected boolean isLoading() {
        return isloading;
    }

    public void load(boolean isRefresh) {
        // Example: while pageIndex is still 1, load(false) returns at once and load(true)
        // proceeds. Any call made while isloading is true is dropped.
        if (isloading || (pageIndex == pageStart && !isRefresh)) {
            return;
        }
        if (isRefresh) {
            // Only refreshes reset the time that generateLastRefreshString measures from.
            lastRefreshTime = System.currentTimeMillis();
        }
        // Set before the task starts, so a second call arriving meanwhile is rejected by the guard
        // above.
        isloading = true;
        new ListLoadTask<T>(this, isRefresh).attachContext(getActivity());
    }

    /**
     * 友好的刷新时间
     *
     * @return 时间
     */
    final String generateLastRefreshString() {
        // Example: 150000 ms gives 150000/60000 = 2, so "2分钟之前". 5400000 ms gives 1 hour. Under
        // 60000 ms is "1分钟之内", and a full day or more is "超过一天". Integer division rounds down.
        long differ = (System.currentTimeMillis() - lastRefreshTime);
        RLog.debug(TAG, "generateLastRefreshString: interval-" + differ);
        if (differ < (1000 * 60)) {
            return "1分钟之内";
        } else if (differ < (1000 * 60 * 60)) {
            return (differ / (1000 * 60)) + "分钟之前";
        } else if (differ < (1000 * 60 * 60 * 24)) {
            return (differ / (1000 * 60 * 60)) + "小时之前";
        }
        return "超过一天";
    }

    public void setListEnded(boolean listEnded) {
        RLog.debug(TAG, "setListEnded " + listEnded);
        isListEnded = listEnded;
    }

    /**
     * 是否支持加载更多，默认为true
     *
     * @return 是否添加自带翻页功能
     */
    protected boolean isLoadMore() {
        return true;
    }

    /**
     * 是否支持下拉刷新
     *
     * @return true
     */
    protected boolean isPullDown2Refresh() {
        return true;
    }

    /**
     * 返回列表使用的adapter
     */
    protected abstract ArrayListAdapter<T> getAdapter();

    /**
     * 用于异步线程获取数据
     *
     * @param isRefresh 是否是刷新
     * @return list数据
     */
    protected abstract ArrayList<T> loadData(boolean isRefresh)
            throws ResponseCodeException, NetworkException;

    /**
     * 在异步线程完成后调用，如果需要修改只需覆盖此方法
     *
     * @param list 获取到的数据
     */
    protected void onPostSucceed2(ArrayList<T> list) {
    }

    /**
     * 在异步过程中捕获到异常后执行
     *
     * @param exception 产生的异常
     */
    protected void onHandleException2(Exception exception) {
    }
}
