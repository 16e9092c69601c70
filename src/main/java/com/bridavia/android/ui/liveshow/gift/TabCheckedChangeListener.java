/*
 * Moves the ranking activity's ViewPager to match its radio tabs. The room tab selects page 0 and
 * the week tab page 1, and the pager scrolls there with animation.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.widget.RadioGroup;

import com.bridavia.android.R;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final RoomGiftRankActivity activity;

	TabCheckedChangeListener(RoomGiftRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_room_gift_rank:
			activity.curIdx = 0;
			break;
		case R.id.tab_week_gift_rank:
			activity.curIdx = 1;
			break;
		// Any other id leaves curIdx unchanged, so the pager is asked to show the page it is
		// already on.
		default:
			break;
		}

		activity.viewPager.setCurrentItem(activity.curIdx, true);
	}
}
