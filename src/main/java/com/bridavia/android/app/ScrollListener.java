/*
 * Scroll listener that, near the end of the list, calls G on the fragment's pull-to-refresh view
 * when the network is connected. When it is not connected, it shows a network-unavailable toast
 * instead.
 */
package com.bridavia.android.app;

import android.widget.AbsListView;

import com.bridavia.android.R;
import com.selvoza.easyapp.utils.NetworkMonitor;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;

class ScrollListener implements AbsListView.OnScrollListener {

	ScrollListener(final ShowListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			int scrollState) {
	}

	@Override
	public void onScroll(final AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Nothing happens unless load-more is on, no load is running, the list has not ended and
		// it holds at least one item.
		if (fragment.isLoadMore() && !fragment.isloading
				&& !fragment.isListEnded && totalItemCount != 0) {
			// start loading more shortly before the end of the list is reached
			if (firstVisibleItem + visibleItemCount + 2 >= totalItemCount) {
				if (NetworkMonitor.getInstance().isConnected()) {
					RLog.debug("ShowListFragment", "loadingMore");
					fragment.pullToRefreshListView
							.G();
				} else {
					ToastUtils.show(fragment.getActivity(),
							fragment.getString(R.string.tip_network_unavailable));
				}

			}
		}
	}

	final ShowListFragment fragment;
}
