/*
 * Time source for the show-time counter. It returns TimeSynchronizer's current time instead of a
 * local clock.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.utils.TimeSynchronizer;
import com.selvoza.easyapp.utils.SimpleTimeCounter;

class ShowTimeProvider implements SimpleTimeCounter.TimeProvider {
	final ShowTimeFragment fragment;

	ShowTimeProvider(ShowTimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public long getElapsed() {
		// Returns the synchronized clock's now() as is; the fragment reference plays no part.
		return TimeSynchronizer.getInstance().now();
	}
}
