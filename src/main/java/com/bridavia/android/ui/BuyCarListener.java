/*
 * Confirm button of the purchase dialog for a Car: it reads the quantity from quantityView, passes
 * the car and that count to ShowActivity.buy, and then closes the shared buyDialog.
 */
package com.bridavia.android.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bridavia.android.sdk.model.Car;

class BuyCarListener implements OnClickListener {

    final ShowActivity activity;
    final TextView quantityView;
    final Car car;

    BuyCarListener(ShowActivity activity, TextView quantityView, Car car) {
        this.activity = activity;
        this.quantityView = quantityView;
        this.car = car;
    }

    @Override
    public void onClick(View view) {
        // The field has to hold a plain integer, like the ones the increase and decrease listeners
        // write; for example "3" gives a count of 3.
        int count = Integer.parseInt(quantityView.getText().toString());
        activity.buy(car, count);
        activity.buyDialog.dismiss();
    }
}
