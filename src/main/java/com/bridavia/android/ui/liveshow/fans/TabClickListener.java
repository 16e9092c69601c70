/*
 * Turns taps on the two fans tab labels into RoomFansFragment.clickTab with index 0 or 1; taps on
 * other views are ignored.
 */
package com.bridavia.android.ui.liveshow.fans;

import android.view.View;

import com.bridavia.android.R;

class TabClickListener implements View.OnClickListener {

	final RoomFansFragment fragment;

	TabClickListener(RoomFansFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_room_fans_current:
				fragment.clickTab(0);
				break;
			case R.id.tv_room_fans_super:
				fragment.clickTab(1);
				break;
		}
	}

}
