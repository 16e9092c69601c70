/*
 * Sends a star tap to the fragment's gotoStarRoom.
 */
package com.bridavia.android.ui.home;

import com.bridavia.android.sdk.model.Star;

class StarClickListener implements OnStarClickListener {
	final HallFragmentNew fragment;
	StarClickListener(HallFragmentNew fragment){
		this.fragment = fragment;
	}
	@Override
	public void onStarClick(Star star) {
		fragment.gotoStarRoom(star);
	}

}
