/*
 * Runnable that hides the activity's danmaku container, reached through the BarrageOverListener
 * that posts it to the handler.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

class HideDanmakRunnable implements Runnable {
    final BarrageOverListener outer;

    HideDanmakRunnable(BarrageOverListener barrageOverListener) {
        outer = barrageOverListener;
    }

    @Override
    public void run() {
        outer.activity.danmakContainer.setVisibility(View.GONE);
    }
}
