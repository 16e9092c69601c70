/*
 * Opens the live show for the room id given at construction, using the fragment's current
 * activity.
 */
package com.bridavia.android.ui.home;

import android.view.View;

import com.bridavia.android.utils.IntentUtil;

class RoomClickListener implements View.OnClickListener {
	final HallFragmentNew fragment;
	final int roomId;
	RoomClickListener(HallFragmentNew fragment,int roomId){
		this.fragment = fragment;
		this.roomId = roomId;
	}
	@Override
	public void onClick(View v) {
		IntentUtil.openLiveShow(fragment.getActivity(),roomId);

	}

}
