/*
 * Closes the given dialog and then opens RegisterActivity for a result with request code 506, the
 * same code BottomRegisterListener uses, so results from either path share one code.
 */
package com.bridavia.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bridavia.android.ui.login2.RegisterActivity;

class RegisterDismissListener implements OnClickListener {

    final ShowActivity activity;
    final Dialog dialog;

    RegisterDismissListener(ShowActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(activity.getActivity(), RegisterActivity.class);
        activity.startActivityForResult(intent, 506);
    }
}
