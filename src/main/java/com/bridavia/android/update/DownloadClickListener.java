/*
 * Starts an update download through the Umeng update agent when the update button is tapped, and
 * swaps the dialog's size text and buttons for its progress area. It keeps the dialog views and
 * the update response. DownloadProgressListener uses them to move the bar and, when the download
 * ends, to restore the buttons and turn the update button into an install button.
 */
package com.bridavia.android.update;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

final class DownloadClickListener implements View.OnClickListener {

	final TextView sizeView;
	final UpdateResponse response;
	final Button downloadButton;
	final View operateContainer;
	final View progressContainer;
	final TextView progressText;
	final ProgressBar progressBar;

	DownloadClickListener(TextView sizeView, View operateContainer,
			View progressContainer, TextView progressText,
			ProgressBar progressBar, UpdateResponse response,
			Button downloadButton) {
		this.sizeView = sizeView;
		this.operateContainer = operateContainer;
		this.progressContainer = progressContainer;
		this.progressText = progressText;
		this.progressBar = progressBar;
		this.response = response;
		this.downloadButton = downloadButton;
	}

	@Override
	public void onClick(View v) {
		sizeView.setVisibility(View.GONE);
		operateContainer.setVisibility(View.GONE);
		progressContainer.setVisibility(View.VISIBLE);
		// Registered before startDownload so the listener is in place when the agent reports
		// progress.
		UmengUpdateAgent
				.setDownloadListener(new DownloadProgressListener(this));
		// 开始下载
		UmengUpdateAgent.startDownload(UmengUpdateManager.context, response);
	}

}
