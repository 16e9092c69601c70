/*
 * Click listener for the confirm button of DialogActivity's custom-view dialog; its onClick
 * performs no action of its own.
 */
package com.bridavia.android.ui.dev;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {

    final DialogActivity activity;

    DialogConfirmListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
