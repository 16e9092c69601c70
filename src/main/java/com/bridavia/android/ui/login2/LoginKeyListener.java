/*
 * Starts login from the soft keyboard: the done action calls the activity's login method and is
 * reported handled, while any other action returns false and gets default handling.
 */
package com.bridavia.android.ui.login2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 输入法“完成”键触发登录
 */
class LoginKeyListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;
	
	LoginKeyListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if(actionId == EditorInfo.IME_ACTION_DONE){
			activity.login();
			handled = true;
		}
		return handled;
	}

}
