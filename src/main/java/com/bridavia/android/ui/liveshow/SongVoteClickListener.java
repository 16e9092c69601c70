/*
 * Passes a click on a song row to the adapter's vote listener as onVote for the bound song.
 * Nothing happens when no listener is set.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.sdk.model.VotableSong;

class SongVoteClickListener implements View.OnClickListener {

	final SongVoteAdapter adapter;
	final VotableSong song;
	
	SongVoteClickListener(SongVoteAdapter adapter, VotableSong song){
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		if (adapter.voteListener != null) {
			adapter.voteListener.onVote(song);
		}
	}
}
