/*
 * Moves showDownloadNotification onto the main thread, so the notification and its view exist
 * before any progress runnable reads them.
 */
package com.bridavia.android.update;

class ShowDownloadNotificationRunnable implements Runnable {

	final ApkDownloadTask downloader;

	ShowDownloadNotificationRunnable(ApkDownloadTask downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		downloader.updater.showDownloadNotification();
	}

}
