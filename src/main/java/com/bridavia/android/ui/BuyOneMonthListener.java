/*
 * Handles the VIP dialog's one-month option: it asks the activity to buy the stored item for one
 * month, then dismisses the activity's current buy dialog.
 */
package com.bridavia.android.ui;

import android.view.View;

class BuyOneMonthListener implements View.OnClickListener {
	final ShowActivity activity;
	final int item;
	BuyOneMonthListener(ShowActivity activity,int item){
		this.activity = activity;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		activity.buy(item, 1);
		activity.buyDialog.dismiss();
	}
}
