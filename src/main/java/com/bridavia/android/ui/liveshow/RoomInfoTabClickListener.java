package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.R;

/**
 * Maps the two tabs to indexes 0 and 1, and the close button hides the room info panel.
 */
class RoomInfoTabClickListener implements View.OnClickListener {
	final RoomInfoFragment roomInfoFragment;

	RoomInfoTabClickListener(RoomInfoFragment roomInfoFragment) {
		this.roomInfoFragment = roomInfoFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case (R.id.tabStarInfo):
			roomInfoFragment.clickTab(0);
			break;
		case (R.id.tabSofa):
			roomInfoFragment.clickTab(1);
			break;
		case (R.id.ibtn_close):
			// Closes only the room info panel; the room stays open.
			if (roomInfoFragment.support != null)
				roomInfoFragment.support.hideRoomInfo();
			break;
		}
	}
}
