/*
 * Install button handler that DownloadProgressListener attaches once a download inside the dialog
 * ends and its file is found. A tap hands that APK to the agent's installer using
 * UmengUpdateManager's stored context.
 */
package com.bridavia.android.update;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

import java.io.File;

class InstallFileClickListener implements View.OnClickListener {

	final DownloadProgressListener downloadListener;
	final File apkFile;

	InstallFileClickListener(DownloadProgressListener downloadListener,
			File apkFile) {
		this.downloadListener = downloadListener;
		this.apkFile = apkFile;
	}

	@Override
	public void onClick(View v) {
		UmengUpdateAgent.startInstall(UmengUpdateManager.context, apkFile);
	}

}
