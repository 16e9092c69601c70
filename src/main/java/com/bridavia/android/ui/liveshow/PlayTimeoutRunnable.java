/*
 * When run, switches to startOldPlayer if the activity is neither playing nor connected through
 * the live player. The switch is posted to the activity's handler.
 */
package com.bridavia.android.ui.liveshow;

/**
 * 开始播放10秒后仍未连上视频，改用原来的播放器播放
 */
class PlayTimeoutRunnable implements Runnable {
	final LiveShowActivityV2 activity;

	PlayTimeoutRunnable(LiveShowActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isPlaying && activity.livePlayerNotConnected) {
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					activity.startOldPlayer();
				}
			});
		}
	}
}
