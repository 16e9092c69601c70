/*
 * Maps a page selection in the rank ViewPager to a period selection on the owning RankSubFragment,
 * passing the page index straight through except in one rank-type case.
 */
package com.bridavia.android.ui.ranklist;

import android.support.v4.view.ViewPager;

class RankPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final RankSubFragment fragment;

	RankPageChangeListener(RankSubFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPageSelected(int i) {
		super.onPageSelected(i);
		// for rank type 4 the second page shows period 3
		if (fragment.mCurRankType == 4 && i == 1)	fragment.selectPeriod(3);
		else fragment.selectPeriod(i);
	}
}
