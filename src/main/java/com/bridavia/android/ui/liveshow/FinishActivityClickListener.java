/*
 * Dialog button handler that closes the live show activity; the same thing happens whichever
 * button was pressed, because which is ignored.
 */
package com.bridavia.android.ui.liveshow;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {

	final LiveShowActivity activity;

	FinishActivityClickListener(LiveShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
