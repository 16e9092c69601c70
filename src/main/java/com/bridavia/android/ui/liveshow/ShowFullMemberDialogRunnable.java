/*
 * Runnable that shows the activity's full-member dialog when run, letting the call be posted to a
 * handler or view.
 */
package com.bridavia.android.ui.liveshow;

class ShowFullMemberDialogRunnable implements Runnable {

	final LiveShowActivity activity;

	ShowFullMemberDialogRunnable(LiveShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showFullMemberDialog();
	}
}
