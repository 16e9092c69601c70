/*
 * Forwards each newly selected pager index to the fragment's selectTab, so swiping and tab
 * selection share one index.
 */
package com.bridavia.android.ui.home;

import android.support.v4.view.ViewPager;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final FirstPageFragmentBak fragment;
	
	TabPageChangeListener(FirstPageFragmentBak fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		fragment.selectTab(position);
    }
}
