package com.bridavia.android.ui.main2;

/**
 * Each run asks the activity to reload the attention list.
 */
class AttentionListRefresher implements Runnable {
	final MainActivityV2 activity;

	AttentionListRefresher(MainActivityV2 activity) {// package local
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadAttentionList();
	}
}
