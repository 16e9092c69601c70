package com.bridavia.android.ui.liveshow.gift;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the picked count on the count label and closes the popup; the row item must be an
 * Integer or the cast throws.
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
		fragment.tvGiftNum.setText(giftNum.toString());
		fragment.popGiftNum.dismiss();
	}
}
