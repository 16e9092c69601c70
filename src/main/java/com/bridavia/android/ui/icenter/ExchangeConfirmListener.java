/*
 * Dialog button listener that, whichever button it is attached to, hands the stored bean amount to
 * the exchange activity's bean-to-coin conversion.
 */
package com.bridavia.android.ui.icenter;

import android.content.DialogInterface;

class ExchangeConfirmListener implements DialogInterface.OnClickListener {

	final ExchangeActivity activity;
	final long bean;
	
	ExchangeConfirmListener(ExchangeActivity activity, long bean){
		this.activity = activity;
		this.bean = bean;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exchangeBean2Coin(bean);
	}
}
