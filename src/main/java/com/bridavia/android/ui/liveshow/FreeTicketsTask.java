/*
 * Asks the SDK in the background whether the fragment's star has a free ticket, then stores the
 * answer and refreshes the free-ticket display.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;

/**
 * 查询在当前主播房间是否还有免费票
 */
class FreeTicketsTask extends BackgroundTask<Boolean> {
	final SongVoteFragment2 fragment;

	FreeTicketsTask(SongVoteFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPreExecute() throws Exception {
	}

	@Override
	public Boolean doInBackground() throws Exception {
		return ShowApplication.getSdkClient().hasFreeTicket(fragment.star.userid);
	}

	@Override
	public void onSuccess(Boolean result) {
		// Comparing against Boolean.TRUE treats a null result as having no ticket.
		fragment.hasFreeTicket = Boolean.TRUE.equals(result);
		fragment.refreshFreeTicketState();
	}
}
