/*
 * Passes a long click on a song row to the adapter's vote listener for the bound song, if a
 * listener is set.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.sdk.model.VotableSong;

class SongLongClickListener implements View.OnLongClickListener {

	final SongVoteAdapter adapter;
	final VotableSong song;
	
	SongLongClickListener(SongVoteAdapter adapter, VotableSong song){
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.voteListener != null) {
			adapter.voteListener.onVoteLongClick(song);
		}
		// Returns true even when there is no listener, so the long click is always consumed.
		return true;
	}
}
