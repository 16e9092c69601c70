/*
 * Turns a touch outside the popup window into a call to the owner's dismissPopup.
 */
package com.bridavia.android.ui.liveshow;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

	final ChatFragment owner;

	PopupTouchListener(ChatFragment o) {
		owner = o;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_OUTSIDE arrives here because the popup is outside-touchable; returning true
		// consumes that touch.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			owner.dismissPopup();
			return true;
		}
		return false;
	}

}
