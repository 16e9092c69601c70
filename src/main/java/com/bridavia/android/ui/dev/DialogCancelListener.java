/*
 * Click listener for the cancel button of DialogActivity's custom-view dialog; its onClick
 * performs no action of its own.
 */
package com.bridavia.android.ui.dev;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final DialogActivity activity;

    DialogCancelListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
