/*
 * Wraps the activity's attention-list reload in a Runnable, so it can be scheduled wherever a
 * Runnable is accepted.
 */
package com.bridavia.android.ui.main2;

import com.bridavia.android.ui.main3.BaseMainActivity;
public class AttentionListRefresher implements Runnable {
	final BaseMainActivity activity;

	public AttentionListRefresher(BaseMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadAttentionList();
	}
}
