/*
 * Cancel button of the purchase dialog: it closes ShowActivity's buyDialog without buying, while
 * the buy listeners call buy before they dismiss it.
 */
package com.bridavia.android.ui;

import android.view.View;
import android.view.View.OnClickListener;

class DismissBuyDialogListener implements OnClickListener {

    final ShowActivity activity;

    DismissBuyDialogListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.buyDialog.dismiss();
    }
}
