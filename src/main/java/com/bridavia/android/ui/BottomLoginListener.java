/*
 * Click handler that closes ShowActivity's bottom dialog and then opens LoginActivity for a result
 * under request code 505.
 */
package com.bridavia.android.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bridavia.android.ui.login2.LoginActivity;

class BottomLoginListener implements OnClickListener {
    final ShowActivity activity;

    BottomLoginListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The bottom dialog is dismissed before the login screen starts.
        activity.dismissBottomDialog(10000);
        Intent intent = new Intent(activity.getActivity(), LoginActivity.class);
        activity.startActivityForResult(intent, 505);
    }
}
