/*
 * Click listener that returns to the withdrawal center and closes the current screen.
 */
package com.bridavia.android.ui.icenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 完成：回到提现中心
 */
class FinishButtonClickListener implements View.OnClickListener {

	final Activity activity;

	FinishButtonClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WithdrawalCenterActivity.class);
		// If a WithdrawalCenterActivity is already in the task, the activities above it are
		// cleared.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		// Finishing also closes this screen when no existing center was cleared.
		activity.finish();
	}
}
