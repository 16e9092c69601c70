/*
 * Loads one page for a ShowGridFragment and applies the result to the fragment's shared paging
 * state: pageIndex, isloading, isListEnded, the adapter and the page-state view. A refresh resets
 * paging before the request and clears the adapter when data arrives; a non-refresh load appends.
 * Both success and error clear isloading, which ShowGridFragment.load set before starting this
 * task.
 */
package com.bridavia.android.ui.mall;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.NetworkChecker;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

class GridLoadTask extends BackgroundTask {
	final ShowGridFragment fragment;
	final boolean refresh;

	GridLoadTask(ShowGridFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(Object obj) {
		onPageLoaded((ArrayList) obj);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception {
		if (refresh) {
			fragment.pageStateSupportView.showLoading();
			// Reset before loadData runs, so paging restarts from pageStart.
			fragment.pageIndex = fragment.pageStart;
			fragment.isListEnded = false;
		}
	}

	public ArrayList runTask() throws Exception {
		return fragment.loadData(refresh);
	}

	public void onPageLoaded(ArrayList list) {
		if (fragment.adapter == null) {
			fragment.adapter = fragment.getAdapter();
		}
		if (refresh) {
			fragment.adapter.clear();
		}
		// A short page marks the end. With pageSize 10, a page of 7 ends the list. A full page of
		// 10 leaves the list open, and the next page, possibly empty, ends it.
		if (list == null || list.size() < fragment.pageSize) {
			// 说明已获取到列表最后一项
			fragment.isListEnded = true;
			RLog.warn("ShowListFragment", "list reach last item");
		}
		if (list != null) {
			fragment.adapter.addAll(list);
		}

		// Advanced after each successful page, so a refresh from pageStart 1 leaves it at 2, which
		// is also what lets load(false) proceed.
		fragment.pageIndex++;
		fragment.isloading = false;
		fragment.pullToRefresh.onRefreshComplete();
		// The no-data view is used only for an empty refresh; an empty later page keeps the
		// existing content visible.
		if (refresh && (list == null || list.isEmpty())) {
			fragment.pageStateSupportView.showNoData();
		} else {
			fragment.pageStateSupportView.showContent();
		}
		fragment.onPostSucceed2(list);
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		fragment.pullToRefresh.onRefreshComplete();
		fragment.isloading = false;
		// Marking the list ended stops GridScrollListener from loading again automatically after a
		// failure; the next refresh clears the flag.
		fragment.isListEnded = true;
		// When rows are already shown, the content stays and a toast explains the failure. A
		// timeout is recognised from the exception's cause, not from the exception itself.
		if (fragment.adapter != null && !fragment.adapter.isEmpty()) {
			fragment.pageStateSupportView.showContent();
			if (e.getCause() instanceof SocketTimeoutException) {
				ToastUtils.show(fragment.getActivity(), ShowApplication
						.getInstance().getString(R.string.tip_connection_timeout));
			} else {
				ToastUtils.show(fragment.getActivity(), ShowApplication
						.getInstance().getString(R.string.tip_data_fail_and_retry));
			}
		} else {
			// When nothing is shown, the page-state view reflects whether the network is
			// available.
			if (NetworkChecker.getCachedInstance().isNetworkAvailable()) {
				fragment.pageStateSupportView.showNoData();
			} else {
				fragment.pageStateSupportView.showNoNetwork();
			}
		}
		fragment.onHandleException2(e);
	}
}
