/*
 * Enables the fragment's start button while the protocol box is checked and disables it when the
 * box is unchecked.
 */
package com.bridavia.android.ui.liveshow;

import android.widget.CompoundButton;

/**
 * 同意主播协议后才能开始直播
 */
class ProtocolCheckListener2 implements CompoundButton.OnCheckedChangeListener {
	final PreBeginShowFragment2 fragment;

	ProtocolCheckListener2(PreBeginShowFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.vStartShow.setEnabled(isChecked);
	}
}
