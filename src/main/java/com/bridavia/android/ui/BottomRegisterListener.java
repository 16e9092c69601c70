/*
 * Click handler that closes ShowActivity's bottom dialog and then opens RegisterActivity for a
 * result under request code 506.
 */
package com.bridavia.android.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bridavia.android.ui.login2.RegisterActivity;

class BottomRegisterListener implements OnClickListener {
    final ShowActivity activity;

    BottomRegisterListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses the same dismiss argument as the login button, so both bottom buttons close the
        // dialog the same way.
        activity.dismissBottomDialog(10000);
        Intent intent = new Intent(activity.getActivity(), RegisterActivity.class);
        activity.startActivityForResult(intent, 506);
    }
}
