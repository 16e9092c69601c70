/*
 * Orders schedule entries by startTimeInMillis, earliest first, so lists sorted with it suit
 * ScheduleLiveAdapter's day headers and countdown.
 */
package com.bridavia.android.ui.home;

import com.bridavia.android.sdk.model.ScheduleLive;

import java.util.Comparator;

class ScheduleLiveComparator implements Comparator {
	final HallFragmentNew fragment;
	ScheduleLiveComparator(HallFragmentNew fragment){
		this.fragment = fragment;
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		// The raw Comparator casts blindly, so any element that is not a ScheduleLive throws
		// ClassCastException.
		return compareStartTime((ScheduleLive)lhs,(ScheduleLive)rhs);
	}
	
	public int compareStartTime(ScheduleLive lhs, ScheduleLive rhs) {
		long lhsStart = lhs.startTimeInMillis;
		long rhsStart = rhs.startTimeInMillis;
		// Comparing explicitly, instead of subtracting and casting to int, avoids overflow when
		// start times are far apart.
		return lhsStart < rhsStart ? -1 : (lhsStart == rhsStart ? 0 : 1);
	}

}
