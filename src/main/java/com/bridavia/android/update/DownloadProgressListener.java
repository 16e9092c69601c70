/*
 * Receives the agent's download callbacks for the update dialog and writes them into the views
 * held by DownloadClickListener. Progress arrives as a whole percent, and the end callback returns
 * the dialog to its size-and-buttons view.
 */
package com.bridavia.android.update;

import android.view.View;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

class DownloadProgressListener implements UmengDownloadListener {

	final DownloadClickListener downloadClick;

	DownloadProgressListener(DownloadClickListener downloadClick) {
		this.downloadClick = downloadClick;
	}

	@Override
	public void OnDownloadStart() {
	}

	@Override
	public void OnDownloadUpdate(int progress) {
		downloadClick.progressText.setText(progress + "%");
		downloadClick.progressBar.setProgress(progress);
	}

	@Override
	public void OnDownloadEnd(int result, String file) {
		// Results 0 and 1 share one branch by fall-through; any other result leaves the progress
		// area showing.
		switch (result) {
		case 0:
			// 下载成功
		case 1:
			// 显示下载大小，和按钮
			downloadClick.sizeView.setVisibility(View.VISIBLE);
			downloadClick.operateContainer.setVisibility(View.VISIBLE);
			// 隐藏进度
			downloadClick.progressContainer.setVisibility(View.GONE);
			// 判断是否有新版本文件
			File apkFile = UmengUpdateAgent.downloadedFile(
					UmengUpdateManager.context, downloadClick.response);
			// The button becomes an install button only if the agent finds the downloaded file for
			// this response; otherwise it keeps its download listener, and another tap starts a
			// new download.
			if (apkFile != null) {
				downloadClick.downloadButton.setText("安装");
				downloadClick.downloadButton
						.setOnClickListener(new InstallFileClickListener(this,
								apkFile));
			}
		}
	}
}
