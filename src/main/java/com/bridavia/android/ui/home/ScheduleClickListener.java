/*
 * Opens the full live schedule screen with the fragment's scheduleLives list as the
 * "live_schedule" extra.
 */
package com.bridavia.android.ui.home;

import android.content.Intent;
import android.view.View;

class ScheduleClickListener implements View.OnClickListener {
	final HallFragmentNew fragment;
	ScheduleClickListener(HallFragmentNew fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), LiveScheduleActivity.class);
		// The list is read at click time, so the screen gets whatever the fragment holds at that
		// moment.
		intent.putExtra("live_schedule", fragment.scheduleLives);
		fragment.startActivity(intent);
	}

}
