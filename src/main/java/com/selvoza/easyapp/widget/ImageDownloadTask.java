/*
 * Carries one view's image request, and when run hands the URL to the file downloader with a
 * listener bound to this task.
 */
package com.selvoza.easyapp.widget;

import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.net.http.HttpFileDownloader;

/**
 * 图片异步下载任务
 *
 */
class ImageDownloadTask implements Runnable {
	@Override
	public void run() {
		try {
			HttpFileDownloader.download(url, new ImageDownloadListener(this));
		} catch (ResponseCodeException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
	}

	final UrlImageView.UrlImageLoader loader;

	final String url;

	final UrlImageView view;

	ImageDownloadTask(UrlImageView.UrlImageLoader loader, String url, UrlImageView view) {
		this.loader = loader;
		this.url = url;
		this.view = view;
	}
}
