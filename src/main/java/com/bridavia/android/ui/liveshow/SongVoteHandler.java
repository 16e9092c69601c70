/*
 * Gates song votes on login and free-ticket state before handing them to the fragment.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.prefs.SharedPrefsUtil;
import com.bridavia.android.sdk.model.VotableSong;
import com.bridavia.android.ui.ShowActivity;

/**
 * 点歌：点击投1票（无免费票时先提示一次），长按批量投票
 */
class SongVoteHandler implements SongVoteAdapter.OnSongVoteListener {
	final SongVoteFragment2 fragment;

	SongVoteHandler(SongVoteFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onVote(VotableSong song) {
		// Order matters: a guest always gets the login dialog first. A logged-in user without a
		// free ticket sees the first-vote prompt when the vote preference is on; otherwise one
		// vote goes straight through.
		if (!ShowApplication.getSessionManager().hasProfile()) {
			((ShowActivity) fragment.getActivity()).showLoginDialog2();
		} else if (!fragment.hasFreeTicket && SharedPrefsUtil.isSongVoteEnabled()) {
			fragment.showFirstVoteDialog(song);
		} else {
			fragment.voteForSong(song, 1);
		}
	}

	@Override
	public void onVoteLongClick(VotableSong song) {
		// Long press skips the free-ticket check and always opens the batch-vote dialog for a
		// logged-in user.
		if (!ShowApplication.getSessionManager().hasProfile()) {
			((ShowActivity) fragment.getActivity()).showLoginDialog2();
		} else {
			fragment.showMassVoteDialog(song);
		}
	}
}
