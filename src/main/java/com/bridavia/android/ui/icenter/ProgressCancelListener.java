/*
 * When the progress dialog is cancelled, cancels WXBindActivity's mOpenTask; the null check skips
 * this when no task has been set.
 */
package com.bridavia.android.ui.icenter;

import android.content.DialogInterface;

/**
 * 取消进度框时取消正在获取用户信息的任务
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {

	final WXBindActivity activity;

	ProgressCancelListener(WXBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.mOpenTask != null) {
			activity.mOpenTask.cancel();
		}
	}
}
