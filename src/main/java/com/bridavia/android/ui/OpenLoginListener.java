package com.bridavia.android.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridavia.android.ui.login2.LoginActivity;

/**
 * Dialog button handler that opens LoginActivity for a result under request code 505. It does not
 * check which button fired, and it does not dismiss the dialog.
 */
class OpenLoginListener implements DialogInterface.OnClickListener {

    final ShowActivity activity;

    OpenLoginListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getActivity(), LoginActivity.class);
        activity.startActivityForResult(intent, 505);
    }
}
