/*
 * Runs one paged request for a ListPresenter. It calls requestData in the background and, when a
 * filter is set, applies it to a non-null result before that result reaches the UI thread. On
 * success it clears the loading flag, moves currentPage and sets the list-ended flag. Every view
 * call is skipped while no view is attached.
 */
package com.bridavia.android.presenter;

import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.view.IListView;

import java.util.ArrayList;

/**
 * 为 ListPresenter 加载一页数据，结果交给界面
 */
class ListLoadTask<T> extends SingleDeviceLoginTask<ArrayList<T>> {
	final ListPresenter<T, ? extends IListView> presenter;
	final boolean isRefresh;

	ListLoadTask(ListPresenter<T, ? extends IListView> presenter, boolean isRefresh) {
		this.presenter = presenter;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onPreExecute() throws Exception {
		if (presenter.view != null) {
			((IListView) presenter.view).showListLoading();
		}
	}

	@Override
	public ArrayList<T> doInBackground() throws Exception {
		ArrayList<T> list = presenter.requestData(isRefresh);
		if (list != null && presenter.filter != null) {
			presenter.filter.apply(list);
		}
		return list;
	}

	@Override
	public void onSuccess(ArrayList<T> list) {
		presenter.loading = false;
		if (isRefresh) {
			// On refresh the counter restarts at pageStart, and a non-null result then moves it to
			// pageStart + 1; a null result leaves it at pageStart.
			presenter.currentPage = presenter.pageStart;
		}
		if (list != null) {
			presenter.currentPage++;
		}
		// With pageSize 20, a page of 12 or a null result ends the list.
		presenter.setListEnded(list == null || list.size() < presenter.pageSize);
		if (presenter.view != null) {
			((IListView) presenter.view).onDataArrived(list, isRefresh);
		}
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		presenter.loading = false;
		if (presenter.view != null) {
			((IListView) presenter.view).onError(e);
		}
	}
}
