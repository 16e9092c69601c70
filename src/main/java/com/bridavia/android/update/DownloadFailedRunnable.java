/*
 * Posts the shared update notification once more with a download-failed ticker, then cancels it
 * under the same layout-resource ID.
 */
package com.bridavia.android.update;

import com.bridavia.android.R;

class DownloadFailedRunnable implements Runnable {

	final ApkDownloadTask downloader;

	DownloadFailedRunnable(ApkDownloadTask downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		// Changes the notification object held by the updater, so any later post of it keeps this
		// ticker.
		downloader.updater.notification.tickerText = "新版本下载失败";
		downloader.updater.notificationManager
				.notify(R.layout.notification_newversion_download,
						downloader.updater.notification);
		downloader.updater.notificationManager
				.cancel(R.layout.notification_newversion_download);
	}

}
