/*
 * Starts loading more when the grid scrolls near its end, but only if the fragment allows
 * load-more, is not already loading and has not reached the list end. Without a network it shows a
 * toast instead.
 */
package com.bridavia.android.ui.mall;

import android.widget.AbsListView;

import com.bridavia.android.R;
import com.selvoza.easyapp.utils.NetworkChecker;
import com.selvoza.easyapp.utils.ToastUtils;

class GridScrollListener implements AbsListView.OnScrollListener {
	final ShowGridFragment fragment;

	GridScrollListener(ShowGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The +1 fires one item early: first 12, visible 6 and total 19 give 19 >= 19. A
		// totalItemCount of 0 is excluded, so an empty grid does not trigger a load.
		if (fragment.isLoadMore() && !fragment.isloading && !fragment.isListEnded
				&& totalItemCount != 0 && (firstVisibleItem + visibleItemCount + 1 >= totalItemCount)) {
			if (NetworkChecker.getCachedInstance().isNetworkAvailable()) {
				fragment.pullToRefresh.G();
			} else {
				ToastUtils.show(fragment.getActivity(), fragment
						.getString(R.string.tip_network_unavailable));
			}
		}
	}
}
