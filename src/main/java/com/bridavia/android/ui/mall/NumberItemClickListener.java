/*
 * Handles taps on pretty-number list items. Without a profile the login dialog opens; otherwise
 * the tapped PrettyNumber opens the buy dialog only if its id, coin and idxcode are all non-null.
 * The host activity must be a ShowActivity.
 */
package com.bridavia.android.ui.mall;

import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.PrettyNumber;
import com.bridavia.android.ui.ShowActivity;

class NumberItemClickListener implements AdapterView.OnItemClickListener {
	final MallNumberListFragment fragment;

	NumberItemClickListener(MallNumberListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!ShowApplication.getSessionManager().hasProfile()) {
			((ShowActivity)fragment.getActivity()).showLoginDialog2();
			return;
		}
		PrettyNumber number = (PrettyNumber)parent.getItemAtPosition(position);
		if (number != null && number.id != null && number.coin != null && number.idxcode != null) {
			((ShowActivity)fragment.getActivity()).showBuyNumberDialog(number);
		}
	}
}
