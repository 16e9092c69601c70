/*
 * Dialog cancel listener that closes the live-show screen by calling finish on the activity held
 * by the given RoomLoadTask.
 */
package com.bridavia.android.ui.liveshow;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener { 
	final RoomLoadTask liveShowPage;
	
	FinishOnCancelListener(RoomLoadTask liveShowPage) {
		super();
		this.liveShowPage = liveShowPage;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		liveShowPage.activity.finish();
	}
}
