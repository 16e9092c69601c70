/*
 * Routes the two pull-to-refresh gestures to the fragment's load method. Pulling down calls
 * load(true) and pulling up calls load(false).
 */
package com.bridavia.android.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selvoza.easyapp.utils.log.RLog;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ShowListFragment fragment;
    RefreshListener(ShowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down passes true, the same argument ReloadClickListener passes when its view is
        // clicked.
        fragment.load(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Logs and loads with false instead.
        RLog.debug("ShowListFragment", "onPullUpToRefresh");
        fragment.load(false);
    }
}
