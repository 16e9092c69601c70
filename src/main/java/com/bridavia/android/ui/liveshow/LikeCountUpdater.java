/*
 * Runnable that shows the remaining like count from a like-API Response on the RoomLoadTask's
 * activity, substituting 0 when leavecount is null.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.sdk.api.like.Response;

class LikeCountUpdater implements Runnable { 
	final RoomLoadTask liveShowPage; 
	final Response response;

	LikeCountUpdater(RoomLoadTask liveShowPage, Response response) {
		super();
		this.liveShowPage = liveShowPage;
		this.response = response;
	}

	@Override
	public void run() {
		liveShowPage.activity.updateLikeCount(response.leavecount == null ? 0 : response.leavecount);
	}
}
