/*
 * Handles the VIP dialog's six-month option: it asks the activity to buy the stored item for six
 * months, then dismisses the current buy dialog.
 */
package com.bridavia.android.ui;

import android.view.View;

class BuySixMonthsListener implements View.OnClickListener {
	final ShowActivity activity;
	final int item;
	BuySixMonthsListener(ShowActivity activity,int item){
		this.activity = activity;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		activity.buy(item, 6);
		activity.buyDialog.dismiss();
	}
}
