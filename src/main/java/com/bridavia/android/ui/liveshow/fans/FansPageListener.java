/*
 * When the ViewPager settles on a page, this passes that page's index to the fragment's selectTab
 * so the tab state follows swipes.
 */
package com.bridavia.android.ui.liveshow.fans;

import android.support.v4.view.ViewPager;

class FansPageListener extends ViewPager.SimpleOnPageChangeListener {

	final RoomFansFragment fragment;

	FansPageListener(RoomFansFragment frag) {
		this.fragment = frag;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		fragment.selectTab(position);
	}

}
