/*
 * Unticks the private-chat box whenever the selected talker equals a fresh User, the everyone
 * entry, since private chat needs a specific person.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.sdk.model.User;

class TalkerSelectedListener implements AdapterView.OnItemSelectedListener {
    final LiveShowActivity activity;

    TalkerSelectedListener(LiveShowActivity liveShowActivity) {
        activity = liveShowActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        if (new User().equals(parent.getItemAtPosition(position))) {
            activity.cbPrivate.setChecked(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
