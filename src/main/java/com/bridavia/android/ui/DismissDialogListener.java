/*
 * General click handler that closes the Dialog it was built with.
 */
package com.bridavia.android.ui;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogListener implements OnClickListener {

    final ShowActivity activity;
    final Dialog dialog;

    DismissDialogListener(ShowActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // Only the stored dialog is used; the ShowActivity reference is kept, but this method
        // never reads it.
        dialog.dismiss();
    }
}
