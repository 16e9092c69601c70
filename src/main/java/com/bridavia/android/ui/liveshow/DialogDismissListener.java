package com.bridavia.android.ui.liveshow;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on click and does nothing else.
 */
class DialogDismissListener implements View.OnClickListener {
    final SongVoteFragment fragment;
    final Dialog dialog;

    DialogDismissListener(SongVoteFragment songVoteFragment, Dialog dialog) {
        fragment = songVoteFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
