/*
 * Runnable that sets the RoomLoadTask activity's displayed like count to zero.
 */
package com.bridavia.android.ui.liveshow;

class ZeroLikeCountUpdater implements Runnable { 
	final RoomLoadTask liveShowPage;

	ZeroLikeCountUpdater(RoomLoadTask liveShowPage) {
		super();
		this.liveShowPage = liveShowPage;
	}

	@Override
	public void run() {
		liveShowPage.activity.updateLikeCount(0);
	}
}
