/*
 * Dialog button listener that casts a single vote for its song; the dialog and the clicked button
 * are ignored, so any button it is set on votes once.
 */
package com.bridavia.android.ui.liveshow;

import android.content.DialogInterface;

import com.bridavia.android.sdk.model.VotableSong;

/**
 * 首次投票提示框的"支持TA"：投1票
 */
class SimpleDialogAction implements DialogInterface.OnClickListener {
	final SongVoteFragment2 fragment;
	final VotableSong song;

	SimpleDialogAction(SongVoteFragment2 fragment, VotableSong song) {
		this.fragment = fragment;
		this.song = song;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.voteForSong(song, 1);
	}
}
