/*
 * Works directly on a ShowListFragment's paging fields, adapter and page-state view rather than
 * returning results through an interface. onPreExecute resets the page index on refresh and shows
 * the loading state only while nothing is listed. doInBackground hands off to fragment.loadData.
 * onSuccess or onError then clear the loading flag, stop the pull-to-refresh spinner and choose
 * the content, no-data or no-network state.
 */
package com.bridavia.android.app;

import java.util.ArrayList;

/**
 * Loads one page of a ShowListFragment. A refresh replaces the list and starts again from
 * pageStart; a page shorter than pageSize ends the list.
 */
class ListLoadTask<T> extends SingleDeviceLoginTask<ArrayList<T>> {
    final ShowListFragment<T> fragment;
    final boolean isRefresh;

    ListLoadTask(ShowListFragment<T> fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onPreExecute() throws Exception {
        if (isRefresh) {
            fragment.pageIndex = fragment.pageStart;
        }
        if (fragment.adapter == null || fragment.adapter.isEmpty()) {
            fragment.pageStateSupportView.showLoading();
        }
    }

    @Override
    public ArrayList<T> doInBackground() throws Exception {
        return fragment.loadData(isRefresh);
    }

    @Override
    public void onSuccess(ArrayList<T> list) {
        finish();
        if (isRefresh) {
            fragment.adapter.clear();
        }
        if (list != null) {
            fragment.adapter.addAll(list);
            // The page index advances only when a list came back, so a failed or null page is
            // asked for again next time.
            fragment.pageIndex++;
        }
        // With pageSize 20, a page of 12 items or a null result marks the list ended, while a full
        // page of 20 leaves it open.
        fragment.setListEnded(list == null || list.size() < fragment.pageSize);
        if (fragment.adapter.isEmpty()) {
            fragment.pageStateSupportView.showNoData();
        } else {
            fragment.pageStateSupportView.showContent();
        }
        fragment.onPostSucceed2(list);
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        finish();
        if (fragment.adapter == null || fragment.adapter.isEmpty()) {
            fragment.pageStateSupportView.showNoNetwork();
        }
        fragment.onHandleException2(e);
    }

    private void finish() {
        fragment.isloading = false;
        fragment.pullToRefreshListView.onRefreshComplete();
    }
}
