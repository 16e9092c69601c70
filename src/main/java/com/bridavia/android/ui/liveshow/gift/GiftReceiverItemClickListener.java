/*
 * Handles a tap on a row of the receiver popup. The row item is cast to User, its nick goes onto
 * the fragment's receiver label, the adapter records the tapped index and the popup closes.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.sdk.model.User;
import com.bridavia.android.ui.liveshow.GiftReceiverAdapter;

class GiftReceiverItemClickListener implements AdapterView.OnItemClickListener {
	final GiftSelectionFragment2 fragment;
	final GiftReceiverAdapter receiverSelector;

	GiftReceiverItemClickListener(GiftSelectionFragment2 fragment,
			GiftReceiverAdapter selector) {
		this.fragment = fragment;
		this.receiverSelector = selector;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		User user = (User) parent.getItemAtPosition(index);
		// A null row leaves the label, the adapter selection and the popup as they were, so the
		// popup stays open; a row that is not a User makes the cast above throw.
		if (user != null) {
			fragment.tvGiftReceiver.setText(user.nick);
			receiverSelector.setSelectedIndex(index);
			fragment.popGiftReceiver.dismiss();
		}
	}
}
