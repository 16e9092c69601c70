/*
 * Scrolls the chat list to its bottom by casting the first slot of the activity's fragments array
 * to ChatListFragment; does nothing while the array or that slot is null.
 */
package com.bridavia.android.ui.liveshow;

class ScrollChatToBottomRunnable implements Runnable {

	final LiveShowActivity activity;

	ScrollChatToBottomRunnable(LiveShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.fragments != null && activity.fragments[0] != null) {
			((ChatListFragment) activity.fragments[0]).scroll2Bottom(true);
		}
	}
}
