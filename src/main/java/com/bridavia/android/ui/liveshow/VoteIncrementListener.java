/*
 * Plus button for the vote field: it adds 10 to the typed count, treating unparsable text as 0,
 * and puts the cursor at the end.
 */
package com.bridavia.android.ui.liveshow;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

class VoteIncrementListener implements View.OnClickListener {
    final Fragment fragment;
    final EditText editText;

    VoteIncrementListener(Fragment songVoteFragment, EditText editText) {
        fragment = songVoteFragment;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        long voteCount = 0;
        try {
            voteCount = Long.parseLong(editText.getText().toString());
        } catch (Exception e) {
        }
        // No upper bound is applied here, so "95" simply becomes "105".
        long result = voteCount + 10;
        editText.setText(result + "");
        editText.setSelection(editText.getText().length());
    }
}
