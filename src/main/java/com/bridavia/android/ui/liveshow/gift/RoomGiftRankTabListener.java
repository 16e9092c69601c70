/*
 * Turns a checked tab into a page index in activity.curIdx, then smooth-scrolls the activity's
 * pager to that page.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.widget.RadioGroup;

import com.bridavia.android.R;

class RoomGiftRankTabListener implements RadioGroup.OnCheckedChangeListener {
    final RoomGiftRankActivity activity;

    RoomGiftRankTabListener(RoomGiftRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id matching neither tab, such as -1 when the group is cleared, leaves curIdx
        // unchanged, so the pager goes back to the current page.
        switch (checkedId) {
            case R.id.tab_room_gift_rank:
                activity.curIdx = 0;
                break;
            case R.id.tab_week_gift_rank:
                activity.curIdx = 1;
                break;
        }
        activity.viewPager.setCurrentItem(activity.curIdx, true);
    }
}
