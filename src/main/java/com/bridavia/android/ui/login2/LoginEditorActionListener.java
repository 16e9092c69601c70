/*
 * Starts a login on the held activity when the soft keyboard's Done action fires in a text field
 * this listener is attached to.
 */
package com.bridavia.android.ui.login2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;
	LoginEditorActionListener(LoginActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.login();
            // Returning true marks the Done action as consumed.
            return true;
        }
        // Any other action returns false, leaving it to the default handling.
        return false;
	}
}
