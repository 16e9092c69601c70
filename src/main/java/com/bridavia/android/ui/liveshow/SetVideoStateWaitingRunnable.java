package com.bridavia.android.ui.liveshow;

import com.bridavia.android.widget.VideoStateView;

class SetVideoStateWaitingRunnable implements Runnable {
	final FeatureVideoActivity.FrameChecker owner;

	SetVideoStateWaitingRunnable(FeatureVideoActivity.FrameChecker o) {
		this.owner = o;
	};

	@Override
	public void run() {
		// Sets the video state view to waiting through the checker's owning activity.
		owner.activity.changeVideoStateView(VideoStateView.STATE_WAITING);
	}
}
