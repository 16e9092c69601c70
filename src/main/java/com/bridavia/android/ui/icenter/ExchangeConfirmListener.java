package com.bridavia.android.ui.icenter;

import android.content.DialogInterface;

class ExchangeConfirmListener implements DialogInterface.OnClickListener {

	final ICenterActivity activity;
	
	ExchangeConfirmListener(ICenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is not checked, so any button routed here runs the exchange.
		activity.exchangeBeans();
	}
}
