/*
 * Positive-button handler for the warning dialog that SingleDeviceLoginTask shows after an expired
 * login. A click opens the main tab at index 0 through IntentUtil, using the activity that showed
 * the dialog.
 */
package com.bridavia.android.app;

import android.app.Activity;
import android.content.DialogInterface;

import com.bridavia.android.utils.IntentUtil;

class RelogonClickListener implements android.content.DialogInterface.OnClickListener {
    final SingleDeviceLoginTask owner;
    final Activity activity;
    RelogonClickListener(SingleDeviceLoginTask singleDeviceLoginTask, Activity activity) {
        owner = singleDeviceLoginTask;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IntentUtil.openMainTab(activity, 0);
    }
}
