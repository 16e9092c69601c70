/*
 * Sets the activity's inviteRewardDialogVisible flag when the attached dialog appears;
 * DialogDismissListener clears it again, so the flag follows visibility.
 */
package com.bridavia.android.ui.main3;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    final BaseMainActivity activity;

    DialogShowListener(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.inviteRewardDialogVisible = true;
    }
}
