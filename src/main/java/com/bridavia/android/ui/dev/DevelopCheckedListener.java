/*
 * Checked-change listener for the develop screen that writes the toggle's new state into the
 * static ShowApplication.appFlag, which is shared across the application.
 */
package com.bridavia.android.ui.dev;

import android.widget.CompoundButton;

import com.bridavia.android.app.ShowApplication;

class DevelopCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DevelopActivity activity;
    
    DevelopCheckedListener(DevelopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        ShowApplication.appFlag = isChecked;
    }
}
