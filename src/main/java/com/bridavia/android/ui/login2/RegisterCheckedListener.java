/*
 * Switches the register form between modes on the phone checkbox: checked hides the username field
 * and shows the phone block and get-code button, and unchecked does the reverse.
 */
package com.bridavia.android.ui.login2;

import android.view.View;
import android.widget.CompoundButton;

class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterActivity activity;

	RegisterCheckedListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.mInputUserName.setVisibility(View.GONE);
			activity.rlPhone.setVisibility(View.VISIBLE);
			activity.btnGetCode.setVisibility(View.VISIBLE);
		} else {
			activity.mInputUserName.setVisibility(View.VISIBLE);
			activity.rlPhone.setVisibility(View.GONE);
			activity.btnGetCode.setVisibility(View.GONE);
		}
	}
}
