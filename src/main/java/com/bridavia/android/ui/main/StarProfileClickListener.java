/*
 * Opens the live show for the clicked star's user id in the fragment's activity, and ignores a
 * null star.
 */
package com.bridavia.android.ui.main;

import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.home.OnStarClickListener;
import com.bridavia.android.utils.IntentUtil;

/**
 * 主播点击事件监听
 */
class StarProfileClickListener implements OnStarClickListener{
    final TopCategoryFragment fragment;
    StarProfileClickListener(TopCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarClick(Star star) {
        if(star!=null){
            IntentUtil.openLiveShow(fragment.getActivity(), star.userid);
        }
    }
}
