/*
 * Positive-button handler for the low-balance prompt in ShowActivity.promptDeposite; it opens the
 * deposit screen through IntentUtil, using the activity as context.
 */
package com.bridavia.android.ui;

import android.content.DialogInterface;

import com.bridavia.android.utils.IntentUtil;

class RechargeClickListener implements DialogInterface.OnClickListener {
	final ShowActivity activity;
	RechargeClickListener(ShowActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		IntentUtil.openDeposit(activity.getActivity());
	}
}
