/*
 * Forwards a star click from the list adapter to the fragment, which opens that star's live show
 * if the star is not null.
 */
package com.bridavia.android.ui.search;

import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.home.OnStarClickListener;

class SearchStarClickListener implements OnStarClickListener {
    final SearchListFragment fragment;

    SearchStarClickListener(SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarClick(Star star) {
        this.fragment.gotoStarRoom(star);
    }

}
