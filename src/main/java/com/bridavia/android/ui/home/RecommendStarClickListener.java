/*
 * Opens the live room of a clicked star's user from the recommendation fragment's activity,
 * ignoring null stars.
 */
package com.bridavia.android.ui.home;

import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.utils.IntentUtil;

class RecommendStarClickListener implements OnStarClickListener {

    final RecommendFragment recommendFragment;

    RecommendStarClickListener(final RecommendFragment fragment) {
        recommendFragment = fragment;
    }

    @Override
    public void onStarClick(Star star) {
        if (star != null) {
            IntentUtil.openLiveShow(recommendFragment.getActivity(), star.userid);
        }
    }
}
