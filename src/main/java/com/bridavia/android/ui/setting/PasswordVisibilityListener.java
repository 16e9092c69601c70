/*
 * Switches the three password fields of ChgpwdActivity between visible and masked input when a
 * checkbox changes, and records the choice in mPlaintext.
 */
package com.bridavia.android.ui.setting;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final ChgpwdActivity activity;

    PasswordVisibilityListener(ChgpwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.mEtOldp.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.mEtNew1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.mEtNew2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.mPlaintext = true;
        } else {
            activity.mEtOldp.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.mEtNew1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.mEtNew2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The activity's text-change handler is called with null and zeros after re-masking.
            // It runs before mPlaintext is cleared, so that handler still sees the old true value.
            activity.onTextChanged(null, 0, 0, 0);
            activity.mPlaintext = false;
        }
    }

}
