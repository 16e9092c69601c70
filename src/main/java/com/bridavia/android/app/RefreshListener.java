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
    public void a(PullToRefreshBase<ListView> refreshView) {
        // Same as the reload button: load with true.
        fragment.load(true);
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // Callback b logs as onPullUpToRefresh and loads with false instead.
        RLog.debug("ShowListFragment", "onPullUpToRefresh");
        fragment.load(false);
    }
}
