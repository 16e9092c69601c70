/*
 * Tells the BarrageView how much space at the bottom is covered, using the top edge of the chat
 * control while that control is shown.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.widget.barrage.BarrageView;

class BottomCoverListener implements BarrageView.OnBottomCoverListener {
    final LiveShowActivity activity;

    BottomCoverListener(LiveShowActivity liveShowActivity) {
        activity = liveShowActivity;
    }

    @Override
    public int getCoverHeight() {
        int height = 0;
        // A missing chat control, or one that is INVISIBLE or GONE, reports 0. Otherwise getTop
        // gives the control's offset inside its parent, and that offset is returned as the height.
        if ((activity.vgChatControl != null)
                && (activity.vgChatControl.getVisibility() == View.VISIBLE)) {
            height = activity.vgChatControl.getTop();
        }
        return height;
    }
}
