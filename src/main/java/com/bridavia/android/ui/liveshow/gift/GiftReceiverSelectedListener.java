/*
 * Keeps the receiver adapter's selected index in step with the AdapterView's own selection. When
 * the selection is cleared nothing happens, so the adapter keeps the last index it was given.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.ui.liveshow.GiftReceiverAdapter;

class GiftReceiverSelectedListener implements AdapterView.OnItemSelectedListener {
	final GiftSelectionFragment2 fragment;
	final GiftReceiverAdapter receiverSelector;

	GiftReceiverSelectedListener(GiftSelectionFragment2 fragment,
			GiftReceiverAdapter selector) {
		this.fragment = fragment;
		this.receiverSelector = selector;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		receiverSelector.setSelectedIndex(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
