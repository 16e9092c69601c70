/*
 * Click handler that only closes ShowActivity's bottom dialog, with the same 10000 argument the
 * login and register bottom listeners pass.
 */
package com.bridavia.android.ui;

import android.view.View;
import android.view.View.OnClickListener;

class DismissBottomListener implements OnClickListener {
    final ShowActivity activity;

    DismissBottomListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissBottomDialog(10000);
    }
}
