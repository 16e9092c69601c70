/*
 * Click listener that dismisses the Dialog handed to its constructor, keeping a reference to the
 * fragment it was created with.
 */
package com.bridavia.android.ui.liveshow;

import android.support.v4.app.Fragment;
import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final Fragment fragment;
    final Dialog dialog;

    DialogCancelListener(Fragment songVoteFragment, Dialog dialog) {
        fragment = songVoteFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
