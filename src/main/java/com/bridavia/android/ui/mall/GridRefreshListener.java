package com.bridavia.android.ui.mall;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull down reloads from the first page, and a pull up requests the next page through load(false).
 */
class GridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
	final ShowGridFragment fragment;

	GridRefreshListener(ShowGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.load(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// 加载下一页
		fragment.load(false);
	}
}
