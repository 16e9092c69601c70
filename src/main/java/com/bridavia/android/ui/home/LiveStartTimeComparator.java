/*
 * Orders scheduled lives by ascending start time in milliseconds.
 */
package com.bridavia.android.ui.home;

import com.bridavia.android.sdk.model.ScheduleLive;

import java.util.Comparator;

class LiveStartTimeComparator implements Comparator<ScheduleLive> {

	final LiveScheduleFragment fragment;

	LiveStartTimeComparator(LiveScheduleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(ScheduleLive lhs, ScheduleLive rhs) {
		long diff = lhs.startTimeInMillis - rhs.startTimeInMillis;
		// Returning only the sign of the long difference keeps it from being narrowed to int,
		// where large gaps could flip the sign.
		return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
	}
}
