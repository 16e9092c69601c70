package com.bridavia.android.ui.liveshow.gift;

import android.view.View;
import android.widget.AdapterView;

/**
 * Closes the gift count popup on any pick; the row item must be an Integer or the cast throws.
 */
class GiftNumItemClickListener implements AdapterView.OnItemClickListener {
	final GiftSelectionFragment2 fragment;

	GiftNumItemClickListener(GiftSelectionFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		Integer giftNum = (Integer) parent.getItemAtPosition(index);
		fragment.popGiftNum.dismiss();
	}
}
