/*
 * Handles the VIP dialog's twelve-month option: it asks the activity to buy the stored item for
 * twelve months, then dismisses the current buy dialog.
 */
package com.bridavia.android.ui;

import android.view.View;

class BuyTwelveMonthsListener implements View.OnClickListener {
	final ShowActivity activity;
	final int item;
	BuyTwelveMonthsListener(ShowActivity activity, int item){
		this.activity = activity;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		activity.buy(item, 12);
		activity.buyDialog.dismiss();
	}
}
