/*
 * Works in the opposite direction to the checked-change listener: when the pager selects a page,
 * the radio button matching that page is checked.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final RoomGiftRankActivity activity;

	TabPageChangeListener(RoomGiftRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// position must be a valid index into tabs, so tabs needs at least as many entries as the
		// pager has pages.
		activity.radioGroup.check(activity.tabs[position].getId());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
