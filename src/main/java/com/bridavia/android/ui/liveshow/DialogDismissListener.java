/*
 * Click listener that closes the Dialog given at construction, alongside a stored reference to the
 * creating fragment.
 */
package com.bridavia.android.ui.liveshow;

import android.support.v4.app.Fragment;
import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final Fragment fragment;
    final Dialog dialog;

    DialogDismissListener(Fragment songVoteFragment, Dialog dialog) {
        fragment = songVoteFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
