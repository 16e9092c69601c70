/*
 * Routes clicks on the four rank period tabs of a RankSubFragment. Each tab view id maps to a
 * period index from 0 to 3, which is passed to selectPeriod, and then the fragment's pager is
 * moved to the fragment's mPeriodIndex.
 */
package com.bridavia.android.ui.ranklist;

import android.view.View;

import com.bridavia.android.R;

class RankPeriodClickListener implements View.OnClickListener {

    final RankSubFragment fragment;

    RankPeriodClickListener(RankSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.htv_rank_today:
            this.fragment.selectPeriod(0);
            break;
        case R.id.htv_rank_week:
            this.fragment.selectPeriod(1);
            break;
        case R.id.htv_rank_month:
            this.fragment.selectPeriod(2);
            break;
        case R.id.htv_rank_super:
            this.fragment.selectPeriod(3);
            break;
        default:
            break;
        }
        // Runs after every click, even for an unmatched id, so the pager always follows whatever
        // mPeriodIndex holds once the switch is done.
        this.fragment.vpRank.setCurrentItem(this.fragment.mPeriodIndex);
    }

}
