/*
 * Sets the pull-to-refresh header's last-updated label from the fragment's last refresh time
 * whenever the list enters the PULL_TO_REFRESH state.
 */
package com.bridavia.android.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullEventListener implements PullToRefreshBase.OnPullEventListener<ListView> {

	PullEventListener(final ShowListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction) {
		// A lastRefreshTime of zero or less means there is no earlier refresh, so the label is
		// left as it is.
		if (state == PullToRefreshBase.State.PULL_TO_REFRESH && fragment.lastRefreshTime > 0) {
			String str = fragment.generateLastRefreshString();
			fragment.pullToRefreshListView
			.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新:" + str);
		}
	}

	final ShowListFragment fragment;
}
