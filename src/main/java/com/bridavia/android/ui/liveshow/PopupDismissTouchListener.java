/*
 * Touch handler on the nick popup's content: an ACTION_OUTSIDE event asks the activity to dismiss
 * the popup and is consumed, while every other touch returns false.
 */
package com.bridavia.android.ui.liveshow;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {

	final NickActionPopup nickPopup;

	PopupDismissTouchListener(NickActionPopup nickPopup) {
		this.nickPopup = nickPopup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			nickPopup.activity.dismissPopup();
			ret = true;
		}

		return ret;
	}
}
