/*
 * Click listener for the positive "继续充值" button built in DialogActivity.showDialog; its onClick
 * performs no action of its own.
 */
package com.bridavia.android.ui.dev;

import android.content.DialogInterface;

/**
 * 继续充值
 */

class DialogContinueListener implements DialogInterface.OnClickListener {

    final DialogActivity activity;

    DialogContinueListener(DialogActivity tagsActivity) {
        this.activity = tagsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
