package com.bridavia.android.ui.main2;

import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.home.OnStarClickListener;

/**
 * Forwards a tapped star to the activity, which adds it to attentions.
 */
class AttentionStarClickListener implements OnStarClickListener {
	final MainActivityV2 activity;

	AttentionStarClickListener(MainActivityV2 activity) {// package local
		this.activity = activity;
	}

	@Override
	public void onStarClick(Star star) {
		activity.addAttention(star);
	}
}
