/*
 * Forwards each star click from the suggestion list to the activity's addAttention, passing the
 * clicked star unchanged.
 */
package com.bridavia.android.ui.main2;

import com.bridavia.android.ui.main3.BaseMainActivity;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.home.OnStarClickListener;

public class AttentionStarClickListener implements OnStarClickListener {
	final BaseMainActivity activity;

	public AttentionStarClickListener(BaseMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStarClick(Star star) {
		activity.addAttention(star);
	}
}
