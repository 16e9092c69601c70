/*
 * Switches ChgpwdActivity's three password fields between visible and masked input, and records
 * the current mode in mPlaintext for the activity.
 */
package com.bridavia.android.ui.setting;

import android.text.InputType;
import android.widget.CompoundButton;

class InputTypeToggleListener implements CompoundButton.OnCheckedChangeListener {
	final ChgpwdActivity activity;

	InputTypeToggleListener(ChgpwdActivity chgpwdActivity) {
		activity = chgpwdActivity;
	}

	// Shows the password fields as plain text while checked
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.mEtOldp.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.mEtNew1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.mEtNew2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.mPlaintext = true;
		} else {
			// The password variation only takes effect when it is combined with the text class.
			activity.mEtOldp.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			activity.mEtNew1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			activity.mEtNew2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

			// Only on this branch is the activity's text-change callback invoked, with null and
			// zero arguments, before mPlaintext is cleared.
			activity.onTextChanged(null, 0, 0, 0);
			activity.mPlaintext = false;
		}
	}
}
