/*
 * Sends voteCount votes for one song in the background while a progress dialog is shown. On
 * success it marks the free ticket as used, updates the song's ticket count in place or reloads
 * the whole list, and saves and shows the returned coin balance. On failure the error text decides
 * between a deposit prompt and a toast.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.roommusic.choseMusic.Response;
import com.bridavia.android.sdk.model.VotableSong;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

class VoteTask extends BackgroundTask {

	final SongVoteFragment fragment;
	final VotableSong song;
	final long voteCount;

	VoteTask(SongVoteFragment fragment, VotableSong song, long voteCount) {
		this.fragment = fragment;
		this.song = song;
		this.voteCount = voteCount;
	}

	@Override
	public void onPreExecute() throws Exception {
		((ShowActivity) fragment.getActivity()).showProgressDialog("正在投票");
	}
	
	public Response runTask() throws Exception {
			return ShowApplication.getSdkClient().chooseMusic(song.id, voteCount);
	}

	public void onVoteSucceeded(Response result) {
		// Any successful vote clears the free ticket locally, without querying again.
		fragment.hasFreeTicket = false;
		fragment.refreshFreeTicketState();
		((ShowActivity) fragment.getActivity()).dismissProgressDialog();
		// A missing musicId or ticketNum forces a full list refresh instead of a single-row
		// update.
		if (result.musicId == null || result.ticketNum == null) {
			fragment.load(true);
		} else {
			fragment.adapter.updateTicket(result.musicId, result.ticketNum);
		}

		ShowApplication.getSessionManager().setCoin(result.coin);
		fragment.refreshCoin();
		
		fragment.hideKeyboard();
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		((ShowActivity) fragment.getActivity()).dismissProgressDialog();

		// A message M gives the prefix, a full-width comma, then M. An empty message leaves only
		// the prefix.
		StringBuilder errorMsg = new StringBuilder("投票失败");

		if (!StringUtils.isEmpty(e.getMessage())) {
			errorMsg.append("，").append(e.getMessage());
		}

		String msg = errorMsg.toString();

		// The match runs on the combined text. A message containing that phrase goes to the
		// deposit prompt and skips both the toast and the keyboard hiding.
		if (msg.contains("热币不足")) {
			((ShowActivity) fragment.getActivity()).promptDeposite();
		} else {
			ToastUtils.show(fragment.getActivity(), msg);
			fragment.hideKeyboard();
		}
	}

	@Override
	public void onSuccess(Object p1) {
		onVoteSucceeded((Response)p1);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}
}
