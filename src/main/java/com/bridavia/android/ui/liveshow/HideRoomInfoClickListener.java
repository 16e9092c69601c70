/*
 * Click handler that asks the room info fragment's support to hide the room info panel.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

class HideRoomInfoClickListener implements View.OnClickListener {
	final RoomInfoFragment roomInfoFragment;

	HideRoomInfoClickListener(RoomInfoFragment roomInfoFragment) {
		this.roomInfoFragment = roomInfoFragment;
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped while no support is attached.
		if (roomInfoFragment.support != null)
			roomInfoFragment.support.hideRoomInfo();
	}
}
