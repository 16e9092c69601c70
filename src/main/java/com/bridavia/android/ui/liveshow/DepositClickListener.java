/*
 * Opens the deposit screen from the song-vote fragment's host activity each time its view is
 * clicked.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.utils.IntentUtil;

class DepositClickListener implements View.OnClickListener {


	final SongVoteFragment fragment;

	DepositClickListener(SongVoteFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		IntentUtil.openDeposit(fragment.getActivity());
	}
}
