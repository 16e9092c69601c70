/*
 * Forwards a tap on a star row to the fragment's addAttention, which starts a task that follows
 * that one star.
 */
package com.bridavia.android.ui.myAttention;

import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.home.OnStarClickListener;

class StarClickListener implements OnStarClickListener {
	final AddRandomAttentionFragment	fragment;

	StarClickListener(AddRandomAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStarClick(Star star) {
		fragment.addAttention(star);
	}

}
