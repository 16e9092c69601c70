/*
 * Click handler tied to one gift-count slot: each click sends the count stored at that slot's
 * index in the fragment's shared giftNums array.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.view.View;

class GiftNumClickListener implements View.OnClickListener {
	final GiftSelectionFragment2 fragment;
	final int giftIndex;

	GiftNumClickListener(GiftSelectionFragment2 fragment, int giftIndex) {
		this.fragment = fragment;
		this.giftIndex = giftIndex;
	}

	@Override
	public void onClick(View v) {
		// giftIndex must be a valid index into giftNums, or this lookup throws
		// ArrayIndexOutOfBoundsException.
		fragment.sendGift(GiftSelectionFragment2.giftNums[giftIndex]);
	}

}
