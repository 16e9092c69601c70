/*
 * Opens the live show for a tapped star through IntentNavigator using the star's userid; a null
 * star is ignored.
 */
package com.bridavia.android.ui.home;

import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.utils.IntentNavigator;

class MyAttentionStarClickListener implements OnStarClickListener {
    final MyAttentionFragment fragment;

    MyAttentionStarClickListener(MyAttentionFragment myAttentionFragment) {
        fragment = myAttentionFragment;
    }

    @Override
    public void onStarClick(Star star) {
        if (star != null) {
            IntentNavigator.openLiveShow(fragment.getActivity(), star.userid);
        }
    }
}
