/*
 * Dialog button handler that opens the main screen at tab index 3 through IntentUtil, using the
 * activity's getActivity() as context; which button was pressed is ignored.
 */
package com.bridavia.android.ui.liveshow;

import android.content.DialogInterface;

import com.bridavia.android.utils.IntentUtil;

class ShowDialogClickListener implements DialogInterface.OnClickListener {

	final LiveShowActivity activity;

	ShowDialogClickListener(LiveShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		IntentUtil.openMainTab(activity.getActivity(), 3);
	}
}
