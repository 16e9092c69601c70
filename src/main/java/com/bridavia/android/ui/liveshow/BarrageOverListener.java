/*
 * Callback for the barrage widget: once all danmaku have finished, it posts a HideDanmakRunnable
 * to the activity's handler, and that runnable hides the container.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.widget.barrage.AllDanmakOverListener;

class BarrageOverListener implements AllDanmakOverListener {
    final LiveShowActivity activity;

    BarrageOverListener(LiveShowActivity liveShowActivity) {
        activity = liveShowActivity;
    }

    @Override
    public void onAllDanmakOver() {
        activity.handler.post(new HideDanmakRunnable(this));
    }
}
