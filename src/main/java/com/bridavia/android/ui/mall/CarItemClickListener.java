/*
 * Handles taps on car grid items. A user without a profile gets the login dialog; otherwise the
 * tapped Car opens the buy dialog if it has both an id and a coin. The host activity must be a
 * ShowActivity.
 */
package com.bridavia.android.ui.mall;

import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Car;
import com.bridavia.android.ui.ShowActivity;

class CarItemClickListener implements AdapterView.OnItemClickListener {
	final MallCarFragment fragment;

	CarItemClickListener(MallCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!ShowApplication.getSessionManager().hasProfile()) {
			((ShowActivity)fragment.getActivity()).showLoginDialog2();
			return;
		}
		Car car = (Car)parent.getItemAtPosition(position);
		// Items missing an id or a coin are ignored silently.
		if (car != null && car.id != null && car.coin != null) {
			((ShowActivity)fragment.getActivity()).showBuyCarDialog(car);
		}
	}
}
