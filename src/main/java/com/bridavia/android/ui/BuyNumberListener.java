/*
 * Confirm button of the purchase dialog for a PrettyNumber: it reads the quantity from
 * quantityView, passes the number and that count to ShowActivity.buy, and then closes the shared
 * buyDialog.
 */
package com.bridavia.android.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bridavia.android.sdk.model.PrettyNumber;

class BuyNumberListener implements OnClickListener {

    final ShowActivity activity;
    final TextView quantityView;
    final PrettyNumber number;

    BuyNumberListener(ShowActivity activity, TextView quantityView, PrettyNumber number) {
        this.activity = activity;
        this.quantityView = quantityView;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        // The field has to hold a plain integer, like the ones the step listeners write; for
        // example "2" buys two.
        int count = Integer.parseInt(quantityView.getText().toString());
        activity.buy(number, count);
        activity.buyDialog.dismiss();
    }
}
