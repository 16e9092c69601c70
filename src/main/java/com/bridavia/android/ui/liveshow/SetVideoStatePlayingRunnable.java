package com.bridavia.android.ui.liveshow;

import com.bridavia.android.widget.VideoStateView;

class SetVideoStatePlayingRunnable implements Runnable {
	final FeatureVideoActivity.FrameChecker owner;

	SetVideoStatePlayingRunnable(FeatureVideoActivity.FrameChecker o) {
		this.owner = o;
	};

	@Override
	public void run() {
		// Sets the video state view to playing through the checker's owning activity.
		owner.activity.changeVideoStateView(VideoStateView.STATE_PLAYING);
	}
}
