/*
 * Mirrors the switch state into the static ShowApplication.debugMode flag, so every reader of that
 * field in the process sees the change at once.
 */
package com.bridavia.android.ui.dev;

import android.widget.CompoundButton;

import com.bridavia.android.app.ShowApplication;

/**
 * 调试开关
 */
class DebugSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final DevelopActivity activity;

	DebugSwitchListener(DevelopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        ShowApplication.debugMode = isChecked;
    }
}
