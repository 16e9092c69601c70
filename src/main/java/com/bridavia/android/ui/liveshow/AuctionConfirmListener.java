/*
 * Dialog button handler that reads a sofa count from a text view's tag and asks the activity to
 * send an auction message for a fixed sofa position with that count.
 */
package com.bridavia.android.ui.liveshow;

import android.content.DialogInterface;
import android.widget.TextView;

class AuctionConfirmListener implements DialogInterface.OnClickListener {

	final LiveShowActivity activity;
	final TextView view;
	final int position;
	
	AuctionConfirmListener(LiveShowActivity activity, TextView view, int position){
		this.activity = activity;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The tag must be a String of digits such as "3". A null or non-numeric tag makes parseInt
		// throw NumberFormatException, and a non-String tag makes the cast throw
		// ClassCastException.
		int count = Integer.parseInt((String) view.getTag());
		activity.sendSofaAuctionMessage(position, count);
	}

}
