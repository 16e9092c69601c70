/*
 * Pull-event listener that updates the pull-to-refresh header's last-updated label with the
 * fragment's formatted last refresh time. It does this each time the pull reaches the
 * PULL_TO_REFRESH state.
 */
package com.bridavia.android.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullLabelListener implements PullToRefreshBase.OnPullEventListener<ListView>  {
    final ShowListFragment fragment;

    PullLabelListener(ShowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // A lastRefreshTime of zero or less means no refresh has been recorded, so the label is
        // left as it was.
        if(state == PullToRefreshBase.State.PULL_TO_REFRESH && fragment.lastRefreshTime > 0) {
            String lastRefresh = fragment.generateLastRefreshString();
            fragment.pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新:" + lastRefresh);
        }
    }
}
