package com.bridavia.android.ui.home;

import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.utils.IntentUtil;

/**
 * Opens the star's live room from the online list; a null star is ignored.
 */
class OnlineStarClickListener implements OnStarClickListener {
	final OnlineStarFragment fragment;

	OnlineStarClickListener(OnlineStarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStarClick(Star star) {
		if (star != null) {
			IntentUtil.openLiveShow(fragment.getActivity(), star.userid);
		}
	}
}
