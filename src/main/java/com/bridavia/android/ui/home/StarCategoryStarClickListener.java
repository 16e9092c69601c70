/*
 * Opens the live room of a clicked star's user from the star category fragment's activity; a null
 * star does nothing.
 */
package com.bridavia.android.ui.home;

import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.utils.IntentUtil;

class StarCategoryStarClickListener implements OnStarClickListener {

    final StarCategoryFragment starCategoryFragment;

    StarCategoryStarClickListener(final StarCategoryFragment fragment) {
        this.starCategoryFragment = fragment;
    }

    @Override
    public void onStarClick(Star star) {
        if (star != null) {
            IntentUtil.openLiveShow(starCategoryFragment.getActivity(), star.userid);
        }
    }
}
