/*
 * Install button handler for a file the agent had already downloaded before the dialog opened; a
 * tap hands the APK to the agent's installer using the manager's stored context.
 */
package com.bridavia.android.update;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

import java.io.File;

final class InstallClickListener implements View.OnClickListener {

	final File apkFile;

	InstallClickListener(File apkFile) {
		this.apkFile = apkFile;
	}

	@Override
	public void onClick(View v) {
		UmengUpdateAgent.startInstall(UmengUpdateManager.context, apkFile);
	}

}
