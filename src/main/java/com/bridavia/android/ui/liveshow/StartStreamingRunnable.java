/*
 * Starts camera streaming and records whether the show has started.
 */
package com.bridavia.android.ui.liveshow;

/**
 * 开始推流
 */
class StartStreamingRunnable implements Runnable {
	final LiveShowActivityV2 activity;

	StartStreamingRunnable(LiveShowActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A successful start sets isStart; a failed one leaves it as it was, so true never turns
		// false here.
		activity.isStart = activity.mCameraStreamingManager.startStreaming() || activity.isStart;
	}
}
