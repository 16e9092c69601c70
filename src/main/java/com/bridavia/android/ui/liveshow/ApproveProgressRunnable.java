/*
 * Sets the activity's approve progress view to a value of 1000 whenever this runnable is run.
 */
package com.bridavia.android.ui.liveshow;

class ApproveProgressRunnable implements Runnable {

	final LiveShowActivity activity;
	
	ApproveProgressRunnable(LiveShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.approveProgressView.setProgress(1000);
	}

}
