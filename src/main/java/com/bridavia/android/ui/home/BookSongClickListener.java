/*
 * Opens the live show of the scheduled host's userid when the song-booking button is tapped.
 */
package com.bridavia.android.ui.home;

import android.app.Activity;
import android.view.View;

import com.bridavia.android.sdk.model.ScheduleLive;
import com.bridavia.android.utils.IntentUtil;

class BookSongClickListener implements View.OnClickListener {
	final ScheduleLiveAdapter adapter;
	final ScheduleLive live;
	BookSongClickListener(ScheduleLiveAdapter adapter,ScheduleLive live){
		this.adapter = adapter;
		this.live = live;
	}
	@Override
	public void onClick(View v) {
		// The adapter's context must be an Activity, or this cast throws ClassCastException.
		IntentUtil.openLiveShow((Activity)adapter.getContext(), live.userid);
	}
}
