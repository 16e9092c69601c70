/*
 * Handles the VIP dialog's three-month option: it asks the activity to buy the stored item for
 * three months, then dismisses the current buy dialog.
 */
package com.bridavia.android.ui;

import android.view.View;

class BuyThreeMonthsListener implements View.OnClickListener {
	final ShowActivity activity;
	final int item;
	BuyThreeMonthsListener(ShowActivity activity,int item){
		this.activity = activity;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		activity.buy(item, 3);
		activity.buyDialog.dismiss();
	}
}
