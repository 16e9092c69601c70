package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.content.DialogInterface;

import com.bridavia.android.utils.IntentNavigator;

class DialogConfirmListener implements android.content.DialogInterface.OnClickListener {
	final LiveShowActivity activity;
	
	
	DialogConfirmListener(LiveShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Ignores which button was pressed and always opens the mall on its first tab.
		IntentNavigator.openMall((Context) activity.getActivity(), 0);
	}
}
