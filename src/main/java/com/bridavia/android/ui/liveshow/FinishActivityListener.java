/*
 * Dialog button handler that closes the live show activity on any press, whichever button
 * triggered it.
 */
package com.bridavia.android.ui.liveshow;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
	final LiveShowActivity activity;
	
	
	FinishActivityListener(LiveShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
