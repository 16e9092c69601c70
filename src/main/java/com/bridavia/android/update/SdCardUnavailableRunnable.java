/*
 * Posted to the main thread when external storage is not writable; shows a toast using the
 * notifier's application context.
 */
package com.bridavia.android.update;

import com.selvoza.easyapp.utils.ToastUtils;

class SdCardUnavailableRunnable implements Runnable {

	final ApkDownloadTask downloader;

	SdCardUnavailableRunnable(ApkDownloadTask downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		ToastUtils.show(downloader.updater.context, "sd卡不可用");
	}
}
