/*
 * Runs the held activity's showFullMemberDialog each time it is executed as a Runnable.
 */
package com.bridavia.android.ui.liveshow;

class FullMemberDialogTask implements Runnable {

	FullMemberDialogTask(LiveShowActivity activity) {
		this.activity = activity;
	}

	final LiveShowActivity activity;

	@Override
	public void run() {
		activity.showFullMemberDialog();
	}

}
