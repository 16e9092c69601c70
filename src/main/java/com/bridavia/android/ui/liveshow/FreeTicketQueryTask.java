/*
 * Asks the SDK client in the background whether the fragment's star user has a free ticket. It
 * then stores the answer on the fragment and refreshes the fragment's free-ticket label.
 * doInBackground delegates to runTask, and onSuccess casts its argument back to Boolean.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;

class FreeTicketQueryTask extends BackgroundTask {

	final SongVoteFragment fragment;
	
	FreeTicketQueryTask(SongVoteFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPreExecute() throws Exception {
		
	}

	public Boolean runTask() throws Exception {
		return ShowApplication.getSdkClient().hasFreeTicket(fragment.starUserId);
	}
	
	public void onFreeTicketQueried(Boolean result) {
		// Unboxing into the primitive boolean field throws if the result is null.
		fragment.hasFreeTicket = result;
		fragment.refreshFreeTicketState();
	}

	@Override
	public void onSuccess(Object p1) {
		onFreeTicketQueried((Boolean)p1);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}
}
