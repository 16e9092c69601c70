/*
 * Lets the room layout ask whether the emoji or gift panel is open and close them; a panel counts
 * as showing when either view is VISIBLE, and hiding goes through the activity's hideEmoAndGifts.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.widget.RoomReletiveLayout;

/**
 * live show room support
 */
class LiveShowRoomSupport implements RoomReletiveLayout.RoomSupport {

    final LiveShowActivity activity;

    LiveShowRoomSupport(LiveShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isPanelShowing() {
        if (activity.evEmotions.getVisibility() == View.VISIBLE
                || activity.gsvGifts.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void hidePanel() {
        activity.hideEmoAndGifts();
    }

}
