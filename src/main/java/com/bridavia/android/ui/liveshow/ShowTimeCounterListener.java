/*
 * Tick callback for the show-time counter. Each tick refreshes the fragment's timer text and its
 * random member.
 */
package com.bridavia.android.ui.liveshow;

import com.selvoza.easyapp.utils.SimpleTimeCounter;

class ShowTimeCounterListener implements SimpleTimeCounter.TimeCounterListener {
	final ShowTimeFragment fragment;

	ShowTimeCounterListener(ShowTimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTick(long elapsedTime) {
		 fragment.updateTimerText(elapsedTime);
		 fragment.updateRandomMember();
	}

	@Override
	public void onFinish() {

	}
}
