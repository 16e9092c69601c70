/*
 * First-vote dialog button handler that casts exactly one vote for the bound song through the
 * fragment, whichever button index is reported.
 */
package com.bridavia.android.ui.liveshow;

import android.content.DialogInterface;

import com.bridavia.android.sdk.model.VotableSong;

class VoteConfirmListener implements DialogInterface.OnClickListener {

	final SongVoteFragment fragment;
	final VotableSong song;

	VoteConfirmListener(SongVoteFragment fragment, VotableSong song) {
		this.fragment = fragment;
		this.song = song;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.voteForSong(song, 1);
	}
}
