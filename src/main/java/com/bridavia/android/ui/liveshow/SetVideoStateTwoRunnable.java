package com.bridavia.android.ui.liveshow;

class SetVideoStateTwoRunnable implements Runnable {
	final FeatureVideoActivity.FrameChecker owner;

	SetVideoStateTwoRunnable(FeatureVideoActivity.FrameChecker o) {
		this.owner = o;
	};

	@Override
	public void run() {
		// Sets the video state view to 2 through the checker's owning activity.
		owner.activity.changeVideoStateView(2);
	}
}
