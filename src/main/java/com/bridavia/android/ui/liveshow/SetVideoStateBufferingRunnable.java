package com.bridavia.android.ui.liveshow;

class SetVideoStateBufferingRunnable implements Runnable {
	final FeatureVideoActivity.FrameChecker owner;

	SetVideoStateBufferingRunnable(FeatureVideoActivity.FrameChecker o) {
		this.owner = o;
	};

	@Override
	public void run() {
		// Sets the video state view to 1 through the checker's owning activity.
		owner.activity.changeVideoStateView(1);
	}
}
