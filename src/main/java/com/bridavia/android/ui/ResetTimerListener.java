/*
 * Dialog button handler that restarts a delayed message on ShowActivity's handler.
 */
package com.bridavia.android.ui;

import android.content.DialogInterface;

class ResetTimerListener implements DialogInterface.OnClickListener {
    final ShowActivity activity;
    final int requestCode;

    ResetTimerListener(ShowActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For any request code except 109, a pending message 110 is removed before it is posted
        // again, so this click leaves one queued, firing 120000 ms (two minutes) later.
        if (requestCode != 109) {
            activity.handler.removeMessages(110);
            activity.handler.sendEmptyMessageDelayed(110, 120000L);
        }
    }

}
