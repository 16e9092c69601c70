/*
 * Minus button for the vote field: it lowers the typed count by 10, never below 0, and moves the
 * cursor to the end.
 */
package com.bridavia.android.ui.liveshow;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

class VoteDecrementListener implements View.OnClickListener {
    final Fragment fragment;
    final EditText editText;

    VoteDecrementListener(Fragment songVoteFragment, EditText editText) {
        fragment = songVoteFragment;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        long voteCount = 0;
        try {
            // Unparsable text counts as 0 and so ends as 0. For example, "5" becomes -5 and is
            // clamped to 0.
            voteCount = Long.parseLong(editText.getText().toString());
        } catch (Exception e) {
        }
        long result = voteCount - 10;
        if (result < 0) {
            result = 0;
        }
        editText.setText(result + "");
        // The cursor goes after the new text so that further typing appends.
        editText.setSelection(editText.getText().length());
    }
}
