/*
 * Click listener for the negative "返回首页" button built in DialogActivity.showDialog; its onClick
 * performs no action of its own.
 */
package com.bridavia.android.ui.dev;

import android.content.DialogInterface;

/**
 * 返回首页
 */

class DialogHomeListener implements DialogInterface.OnClickListener {

    final DialogActivity activity;

    DialogHomeListener(DialogActivity tagsActivity) {
        this.activity = tagsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
