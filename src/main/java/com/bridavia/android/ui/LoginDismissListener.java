/*
 * Closes the given dialog and then opens LoginActivity for a result with request code 505, the
 * same code BottomLoginListener uses, so results from either path come back with one code.
 */
package com.bridavia.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bridavia.android.ui.login2.LoginActivity;

class LoginDismissListener implements OnClickListener {

    final ShowActivity activity;
    final Dialog dialog;

    LoginDismissListener(ShowActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(activity.getActivity(), LoginActivity.class);
        activity.startActivityForResult(intent, 505);
    }
}
