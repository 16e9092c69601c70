/*
 * Caps the text of a WithdrawSubmitActivity input at MAX_INPUT_CHARACTOR characters by deleting
 * the overflow after each change.
 */
package com.bridavia.android.ui.icenter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 微信号最多 MAX_INPUT_CHARACTOR 个字符，超出的部分删去
 */
class WeixinTextWatcher implements TextWatcher {

	final WithdrawSubmitActivity activity;

	WeixinTextWatcher(WithdrawSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > WithdrawSubmitActivity.MAX_INPUT_CHARACTOR) {
			// Deleting from the limit to the end keeps the leading characters. The delete
			// re-triggers this watcher, but the length then equals the limit, so the call does not
			// loop.
			s.delete(WithdrawSubmitActivity.MAX_INPUT_CHARACTOR, s.length());
		}
	}
}
