/*
 * Keeps the period tabs of a RankSubFragment in step with ViewPager swipes by turning the selected
 * page into a tab index.
 */
package com.bridavia.android.ui.ranklist;

import android.support.v4.view.ViewPager;

class RankSubPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final RankSubFragment fragment;

    RankSubPageChangeListener(RankSubFragment f) {
        this.fragment = f;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Gift lists have two pages but four tabs: page 0 maps to tab 0 and page 1 to tab 3. Other
        // types map page n to tab n.
        if (fragment.mCurRankType == RankListFragment.TYPE_GIFT && position == 1) {
            fragment.selectPeriod(3); //礼物榜上周应该对应超级榜
        } else {
            fragment.selectPeriod(position);
        }
    }

}
