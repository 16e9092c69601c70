package com.bridavia.android.ui.liveshow;

class SetVideoStatePlayingRunnable implements Runnable {
	final FeatureVideoActivity.FrameChecker owner;

	SetVideoStatePlayingRunnable(FeatureVideoActivity.FrameChecker o) {
		this.owner = o;
	};

	@Override
	public void run() {
		// Resets the video state view to 0 through the checker's owning activity.
		owner.activity.changeVideoStateView(0);
	}
}
