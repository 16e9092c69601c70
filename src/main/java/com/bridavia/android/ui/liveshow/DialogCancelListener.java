package com.bridavia.android.ui.liveshow;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button handler; closes the dialog without submitting anything.
 */
class DialogCancelListener implements View.OnClickListener {
    final SongVoteFragment fragment;
    final Dialog dialog;

    DialogCancelListener(SongVoteFragment songVoteFragment, Dialog dialog) {
        fragment = songVoteFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
