/*
 * Scroll listener that asks the fragment's pull-to-refresh list to load more once the user scrolls
 * near the bottom. This happens only when the fragment allows loading more, no load is running and
 * the list has not ended. When the network is down, it shows a toast instead.
 */
package com.bridavia.android.app;

import android.widget.AbsListView;

import com.bridavia.android.R;
import com.selvoza.easyapp.utils.NetworkChecker;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final ShowListFragment fragment;

    LoadMoreScrollListener(ShowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The totalItemCount check matters because with an empty list the test below always
        // passes, since anything plus 2 is at least 0.
        if(fragment.isLoadMore()
          && !fragment.isloading
          && !fragment.isListEnded
          && totalItemCount != 0
          ) {
            // Triggers within two rows of the end: first 10, visible 8 and total 20 gives 10 + 8 +
            // 2 = 20 >= 20, so loading starts; with total 21 it does not.
            if(firstVisibleItem + visibleItemCount + 2 >= totalItemCount) {
                if(NetworkChecker.getCachedInstance().isNetworkAvailable()) {
                    RLog.debug("ShowListFragment", "loadingMore");
                    fragment.pullToRefreshListView.G();
                }
                else {
                    ToastUtils.show(fragment.getActivity(), fragment.getString(R.string.tip_network_unavailable));
                }
            }
        }
    }
}
