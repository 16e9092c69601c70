/*
 * Runs on the main thread about a second after a complete download: it removes the progress
 * notification, then posts the install notification for the saved APK under the same id.
 */
package com.bridavia.android.update;

import com.bridavia.android.R;

import java.io.File;

class InstallAfterDownloadRunnable implements Runnable {

	final ApkDownloadTask downloader;
	final File apkFile;

	InstallAfterDownloadRunnable(ApkDownloadTask downloader, File apkFile) {
		this.downloader = downloader;
		this.apkFile = apkFile;
	}

	@Override
	public void run() {
		downloader.updater.notification.tickerText = "新版本下载完成";
		downloader.updater.notificationManager
				.cancel(R.layout.notification_newversion_download);
		downloader.updater.showInstallNotification(apkFile.getAbsolutePath());
	}

}
