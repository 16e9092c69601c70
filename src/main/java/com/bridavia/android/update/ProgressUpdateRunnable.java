/*
 * Main-thread refresh of the download notification: copies the notifier's lastPercent into the
 * progress bar and the percent text, then re-posts under the same id so the change appears.
 */
package com.bridavia.android.update;

import com.bridavia.android.R;

class ProgressUpdateRunnable implements Runnable{
	final AppUpdateNotifier notifier;
	
	
	ProgressUpdateRunnable(AppUpdateNotifier notifier) {
		this.notifier = notifier;
	}


	@Override
	public void run() {
		// Reads lastPercent when it runs, not when it was posted, so several queued posts all show
		// the newest value.
		notifier.notificationView.setProgressBar(R.id.notif_progress, AppUpdateNotifier.PROGRESS_MAX, notifier.lastPercent, false);
		notifier.notificationView.setTextViewText(R.id.notif_percent, notifier.lastPercent+"%");
		notifier.notificationManager.notify(R.layout.notification_newversion_download, notifier.notification);
	}
	
}
