/*
 * Handles a finished image download: it decodes the file and shows the bitmap on the task's view
 * if that view still holds this URL. It also names the file where the downloader stores each URL.
 */
package com.selvoza.easyapp.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selvoza.easyapp.net.http.HttpFileDownloader;
import com.selvoza.easyapp.utils.HashUtils;
import com.selvoza.easyapp.utils.StorageUtils;

class ImageDownloadListener implements HttpFileDownloader.RemoteFileListener {

	final ImageDownloadTask task;

	ImageDownloadListener(ImageDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onDownloaded(String path) {
		final Bitmap bm = BitmapFactory.decodeFile(path);
		// A file that fails to decode yields null and is skipped, leaving the view unchanged.
		if (bm != null) {
			// 只有View仍然对应该url时才显示，否则回收图片
			if (task.view != null && task.url.equals(task.view.url)) {
				// This runs on the download thread, so the view is set on its own thread.
				task.view.post(new Runnable() {
					@Override
					public void run() {
						task.view.setImageBitmap(bm);
					}
				});
			} else {
				bm.recycle();
			}
		}
	}

	@Override
	public String getLocalPath(String url) {
		// The file name is a hash of the URL, so a given URL always maps to the same file in the
		// image directory.
		return StorageUtils.getImageDir(task.loader.context) + "/"
				+ HashUtils.hash(url);
	}

}
