package com.bridavia.android.ui.liveshow;

class ResetVideoStateRunnable implements Runnable {
	final FeatureVideoActivity.FrameChecker owner;

	ResetVideoStateRunnable(FeatureVideoActivity.FrameChecker o) {
		this.owner = o;
	};

	@Override
	public void run() {
		// Resets the video state view to 0 through the checker's owning activity.
		owner.activity.changeVideoStateView(0);
	}
}
