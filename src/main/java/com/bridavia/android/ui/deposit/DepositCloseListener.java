/*
 * Click listener that closes the deposit activity it holds by calling finish on it, whatever view
 * was clicked.
 */
package com.bridavia.android.ui.deposit;

import android.view.View;

class DepositCloseListener implements View.OnClickListener {
    final DepositMobileCardActivity activity;

    DepositCloseListener(DepositMobileCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
