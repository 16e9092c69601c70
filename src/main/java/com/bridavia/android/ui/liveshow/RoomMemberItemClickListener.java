/*
 * Item click handler for the room member list. It toggles which member row shows its action
 * buttons.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.widget.AdapterView;

class RoomMemberItemClickListener implements AdapterView.OnItemClickListener {
	final RoomMemberFragment fragment;

	RoomMemberItemClickListener(RoomMemberFragment frg) {
		this.fragment = frg;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id, cast to int, is used as the position, so tapping the same row twice
		// collapses it again.
		fragment.adapter.setSelectedPosition((int) id);

	}
}
