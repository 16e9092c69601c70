/*
 * Receives ticks from the SimpleTimeCounter set up by MessageCenter.startHeartBeat, and asks
 * MessageCenter to send a heartbeat when the shared lastMessageTime check passes.
 */
package com.bridavia.android.sdk.tcp;

import com.bridavia.android.sdk.ImageUrls;
import com.selvoza.easyapp.utils.SimpleTimeCounter;

class HeartBeatListener implements SimpleTimeCounter.TimeCounterListener {

	final MessageCenter messageCenter;
	final long interval;
	HeartBeatListener(MessageCenter center, long interval) {
		this.messageCenter = center;
		this.interval = interval;
	}
	
	@Override
	public void onTick(long leftMicroSeconds) {
		long current = leftMicroSeconds;
		// startHeartBeat sets interval to HEART_BEAT_INTERVAL / 10, so this fires once the tick
		// value exceeds lastMessageTime by more than nine tenths of HEART_BEAT_INTERVAL (e.g. more
		// than 27000 if it were 30000).
		if (current - messageCenter.lastMessageTime + interval > ImageUrls.HEART_BEAT_INTERVAL) {
			messageCenter.sendHeartBeat();
		}
	}

	@Override
	public void onFinish() {

	}
}
