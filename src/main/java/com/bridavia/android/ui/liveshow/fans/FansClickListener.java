/*
 * Clicks on the current-fans tab open tab 0 in the fragment and clicks on the super-fans tab open
 * tab 1; clicks from any other view do nothing.
 */
package com.bridavia.android.ui.liveshow.fans;

import android.view.View;

import com.bridavia.android.R;

class FansClickListener implements View.OnClickListener {

	final RoomFansFragment fragment;

	FansClickListener(RoomFansFragment frag) {
		this.fragment = frag;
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
		default:
			break;
		}
	}

}
