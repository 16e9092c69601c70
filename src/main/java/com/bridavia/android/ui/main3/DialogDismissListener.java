/*
 * Clears the activity's inviteRewardDialogVisible flag when the attached dialog is dismissed;
 * DialogShowListener sets the same flag on show.
 */
package com.bridavia.android.ui.main3;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final BaseMainActivity activity;

    DialogDismissListener(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.inviteRewardDialogVisible = false;
    }
}
