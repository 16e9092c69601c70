/*
 * Reads a vote count from the dialog's text field, passes it with the song to the fragment's
 * voteForSong, then closes the dialog.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.bridavia.android.sdk.model.VotableSong;

/**
 * 批量投票：提交输入的票数并关闭对话框
 */
class MassVoteListener implements View.OnClickListener {
	final SongVoteFragment2 fragment;
	final EditText editText;
	final VotableSong song;
	final Dialog dialog;

	MassVoteListener(SongVoteFragment2 fragment, EditText editText, VotableSong song, Dialog dialog) {
		this.fragment = fragment;
		this.editText = editText;
		this.song = song;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		long voteCount = 0;
		// Empty or non-numeric input, e.g. "abc", leaves the count at 0, and that 0 is still
		// passed on.
		try {
			voteCount = Long.parseLong(editText.getText().toString());
		} catch (Exception e) {
		}
		fragment.voteForSong(song, voteCount);
		dialog.dismiss();
	}
}
