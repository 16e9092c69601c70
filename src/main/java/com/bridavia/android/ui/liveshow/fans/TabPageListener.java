/*
 * Keeps the tab labels of RoomFansFragment in step when the user swipes the pager, by calling
 * selectTab with the new page index.
 */
package com.bridavia.android.ui.liveshow.fans;

import android.support.v4.view.ViewPager;

class TabPageListener extends ViewPager.SimpleOnPageChangeListener {

	final RoomFansFragment fragment;

	TabPageListener(RoomFansFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		fragment.selectTab(position);
	}

}
