/*
 * Asks the members presenter for more members when a rightward scroll reaches the last item.
 */
package com.bridavia.android.ui.liveshow;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 成员列表滑到末尾时加载下一页
 */
class MemberScrollListener extends RecyclerView.OnScrollListener {
    final ChatFragment fragment;
    final LinearLayoutManager layoutManager;

    MemberScrollListener(ChatFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // E.g. with 20 items, any rightward scroll while position 19 is visible triggers a load,
        // so repeated scroll events can each request again.
        if (dx > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            fragment.membersPresenter.loadMembers(false);
        }
    }
}
