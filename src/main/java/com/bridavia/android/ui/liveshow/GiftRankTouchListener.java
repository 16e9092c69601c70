/*
 * Forwards each touch to the activity's hideSpacialGiftRank, and its boolean result decides
 * whether the touch is consumed.
 */
package com.bridavia.android.ui.liveshow;

import android.view.MotionEvent;
import android.view.View;

class GiftRankTouchListener implements View.OnTouchListener {
	final LiveShowActivity activity;
	
	
	GiftRankTouchListener(LiveShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.hideSpacialGiftRank();
	}
}
