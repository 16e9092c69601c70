/*
 * Opens the personal archive screen for a clicked star's user id through IntentNavigator, using
 * the attention fragment's activity as context; a null star is ignored.
 */
package com.bridavia.android.ui.home;

import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.utils.IntentNavigator;

class StarAvatarClickListener implements OnStarClickListener {
    final MyAttentionFragment fragment;

    StarAvatarClickListener(MyAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarClick(Star star) {
        if (star != null) {
            IntentNavigator.openPersonalArchive(fragment.getActivity(), star.userid);
        }
    }
}
