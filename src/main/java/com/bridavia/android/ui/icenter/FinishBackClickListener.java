/*
 * Click listener that closes the given activity.
 */
package com.bridavia.android.ui.icenter;

import android.app.Activity;
import android.view.View;

class FinishBackClickListener implements View.OnClickListener {

	final Activity activity;

	FinishBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only the activity is finished; the clicked view is not used.
		activity.finish();
	}
}
