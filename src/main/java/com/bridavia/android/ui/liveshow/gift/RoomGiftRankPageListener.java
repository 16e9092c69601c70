/*
 * Keeps the activity's radio-button tabs in step with its pager by checking, for each selected
 * page, the tab at the same index in activity.tabs.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.support.v4.view.ViewPager;

class RoomGiftRankPageListener implements ViewPager.OnPageChangeListener {
    final RoomGiftRankActivity activity;

    RoomGiftRankPageListener(RoomGiftRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Needs a tabs entry for every page position, or indexing throws.
        activity.radioGroup.check(activity.tabs[position].getId());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
