/*
 * Casts voteCount votes for one song and applies the server's reply: ticket total, free-ticket
 * state and coin balance. On failure the error message decides between a recharge prompt and a
 * toast.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.roommusic.choseMusic.Response;
import com.bridavia.android.sdk.model.VotableSong;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 给歌曲投票，更新票数和余额；热币不足时提示充值
 */
class SongVoteTask extends BackgroundTask<Response> {
	final SongVoteFragment2 fragment;
	final VotableSong song;
	final long voteCount;

	SongVoteTask(SongVoteFragment2 fragment, VotableSong song, long voteCount) {
		this.fragment = fragment;
		this.song = song;
		this.voteCount = voteCount;
	}

	@Override
	public void onPreExecute() throws Exception {
		((ShowActivity) fragment.getActivity()).showProgressDialog("正在投票");
	}

	@Override
	public Response doInBackground() throws Exception {
		return ShowApplication.getSdkClient().chooseMusic(song.id, voteCount);
	}

	@Override
	public void onSuccess(Response result) {
		((ShowActivity) fragment.getActivity()).dismissProgressDialog();
		// After any successful vote the free ticket is treated as used, and the view is refreshed
		// to match.
		fragment.hasFreeTicket = false;
		fragment.refreshFreeTicketState();
		// The row is found by the musicId in the reply, not by song.id, and gets the ticket total
		// the server sent.
		fragment.adapter.updateTicket(result.musicId, result.ticketNum);
		// The session balance is written before the app state is told to update the coin display.
		ShowApplication.getSessionManager().setCoin(result.coin);
		ShowApplication.getAppState().updateCoin();
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		((ShowActivity) fragment.getActivity()).dismissProgressDialog();
		// A message of "热币不足" becomes "投票失败，热币不足" and opens the recharge prompt; an empty message
		// gives plain "投票失败" as a toast.
		String msg = StringUtils.isEmpty(e.getMessage()) ? "投票失败" : "投票失败，" + e.getMessage();
		if (msg.contains("热币不足")) {
			((ShowActivity) fragment.getActivity()).promptDeposite();
		} else {
			ToastUtils.show(fragment.getActivity(), msg);
		}
	}
}
