/*
 * Downloads an APK over HTTP on a worker thread into a fixed file under external storage, and
 * reports each stage through the notifier's main-thread handler. It first resets the notifier's
 * shared percent and posts the download notification. It then streams the body in 4096-byte
 * chunks, passing running totals to updateProgress, and finally posts either a delayed install
 * notification or a failure runnable. Any exception, including a non-200 status, becomes a failure
 * post, and unwritable storage posts a toast runnable instead.
 */
package com.bridavia.android.update;

import com.selvoza.easyapp.utils.FileUtil;
import com.selvoza.easyapp.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask implements Runnable {
	final AppUpdateNotifier updater;
	final String url;

	ApkDownloadTask(AppUpdateNotifier updater, String url) {
		this.updater = updater;
		this.url = url;
	}

	@Override
	public void run() {
		// sd卡可用
		if (StorageUtils.isExternalStorageWritable()) {
			try {
				// Reset before anything is posted, so updateProgress, which only reports
				// increases, starts this download from 0%.
				updater.lastPercent = 0;
				updater.mainHandler.post(new ShowDownloadNotificationRunnable(this));
				// 开始下载apk
				HttpURLConnection conn = (HttpURLConnection) new URL(url)
						.openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(20 * 1000);
				int responseCode = conn.getResponseCode();
				// Is -1 when the server sends no Content-Length; then updateProgress reports
				// nothing and the completion check below passes for any downloaded size.
				int totalSize = conn.getContentLength();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStream stream = conn.getInputStream();
					FileOutputStream fos = null;
					try {
					File apkFile = new File(StorageUtils
							.getExternalStorageRoot()
							+ "/reshow", "reshow.apk");
					if (!apkFile.exists()) {
						FileUtil.createFile(apkFile.getAbsolutePath(), true);
					} else {
						apkFile.delete();
					}
					fos = new FileOutputStream(apkFile);
					byte[] buffer = new byte[4096];
					int downloadedSize = 0;
					int len = 0;
					while ((len = stream.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
						downloadedSize += len;
						// 设置通知
						updater.updateProgress(totalSize, downloadedSize);
					}
					// 下载完毕
					if (downloadedSize >= totalSize) {
						// Posted to the main thread with a 1000 ms delay; that runnable swaps the
						// progress notification for the install one.
						updater.mainHandler.postDelayed(
								new InstallAfterDownloadRunnable(this,
										apkFile), 1000);
					} else {
						updater.mainHandler.post(new DownloadFailedRunnable(this));
					}
					fos.flush();
					} finally {
						// Closes the file, the stream and the connection whether the copy finished
						// or threw; an exception still reaches the outer catch.
						if (fos != null) {
							fos.close();
						}
						stream.close();
						conn.disconnect();
					}
				} else {
					// Thrown only to reach the catch below, so a non-200 status ends the same way
					// as an I/O failure.
					throw new Exception("服务器返回码错误:" + responseCode);
				}
			} catch (Exception e) {
				// 发送失败通知
				e.printStackTrace();
				updater.mainHandler.post(new DownloadFailedRunnable(this));
			}
		} else {
			updater.mainHandler.post(new SdCardUnavailableRunnable(this));
		}

	}
}
