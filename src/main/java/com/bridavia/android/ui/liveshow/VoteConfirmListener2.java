/*
 * Confirm handler for the song vote dialog. It reads the vote count typed in the field, submits it
 * for the song, then hides the keyboard and closes the dialog.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.bridavia.android.sdk.model.VotableSong;

class VoteConfirmListener2 implements View.OnClickListener {
    final SongVoteFragment fragment;
    final EditText editText;
    final VotableSong song;
    final Dialog dialog;

    VoteConfirmListener2(SongVoteFragment songVoteFragment, EditText et,
                         VotableSong song, Dialog dialog) {
        fragment = songVoteFragment;
        this.editText = et;
        this.song = song;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        long voteCount = 0;
        try {
            // Empty, non-numeric or out-of-range text leaves voteCount at 0, and that 0 is still
            // passed to voteForSong.
            voteCount = Long.parseLong(editText.getText().toString());
        } catch (Exception e) {
        }
        fragment.voteForSong(song, voteCount);

        fragment.hideKeyboard();
        dialog.dismiss();
    }
}
