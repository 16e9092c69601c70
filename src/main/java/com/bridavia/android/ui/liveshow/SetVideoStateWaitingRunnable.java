package com.bridavia.android.ui.liveshow;

class SetVideoStateWaitingRunnable implements Runnable {
	final FeatureVideoActivity.FrameChecker owner;

	SetVideoStateWaitingRunnable(FeatureVideoActivity.FrameChecker o) {
		this.owner = o;
	};

	@Override
	public void run() {
		// Sets the video state view to 2 through the checker's owning activity.
		owner.activity.changeVideoStateView(2);
	}
}
