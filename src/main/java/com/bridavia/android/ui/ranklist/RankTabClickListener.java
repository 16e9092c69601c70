/*
 * Turns a click on one of RankMainFragment's four tab views into a tab index, then asks the
 * fragment to swap its content.
 */
package com.bridavia.android.ui.ranklist;

import android.view.View;

import com.bridavia.android.R;

class RankTabClickListener implements View.OnClickListener {

    final RankMainFragment fragment;

    RankTabClickListener(RankMainFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        // Unknown view ids select nothing.
        switch(v.getId()) {
            case R.id.rank_stars:
                fragment.selectLevel1Tab(0);
                break;
            case R.id.rank_fuhao:
                fragment.selectLevel1Tab(1);
                break;
            case R.id.rank_renqi:
                fragment.selectLevel1Tab(2);
                break;
            case R.id.rank_liwu:
                fragment.selectLevel1Tab(3);
                break;
            default:
                break;
        }
        // Runs on every click, including unknown ids and the current tab, and relies on
        // replaceContentFragment's own checks.
        fragment.replaceContentFragment();
    }

}
