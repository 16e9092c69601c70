package com.bridavia.android.ui.liveshow;

import com.bridavia.android.widget.VideoStateView;

class SetVideoStateBufferingRunnable implements Runnable {
	final FeatureVideoActivity.FrameChecker owner;

	SetVideoStateBufferingRunnable(FeatureVideoActivity.FrameChecker o) {
		this.owner = o;
	};

	@Override
	public void run() {
		// Sets the video state view to buffering through the checker's owning activity.
		owner.activity.changeVideoStateView(VideoStateView.STATE_BUFFERING);
	}
}
