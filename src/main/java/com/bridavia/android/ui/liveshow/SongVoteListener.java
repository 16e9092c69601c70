/*
 * Routes song votes after a login check. A tap casts one vote directly, unless the user has no
 * free ticket and the first-vote preference is still on; in that case the first-vote dialog is
 * shown instead. A long press opens the mass-vote dialog.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.prefs.SharedPrefsUtil;
import com.bridavia.android.sdk.model.VotableSong;

class SongVoteListener implements SongVoteAdapter.OnSongVoteListener {

	final SongVoteFragment fragment;

	SongVoteListener(SongVoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onVote(VotableSong song) {
		if (fragment.checkLogin()) {
			if (!fragment.hasFreeTicket
					&& SharedPrefsUtil.isSongVoteEnabled()) {
				fragment.showFirstVoteDialog(song);
			} else {
				fragment.voteForSong(song, 1);
			}
		}
	}

	@Override
	public void onVoteLongClick(VotableSong song) {
		if (fragment.checkLogin()) {
			fragment.showMassVoteDialog(song);
		}
	}

}
