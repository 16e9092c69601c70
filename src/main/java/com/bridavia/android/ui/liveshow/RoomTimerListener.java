/*
 * Timer listener that sends empty message 112 to the activity's handler on every tick; finishing
 * does nothing.
 */
package com.bridavia.android.ui.liveshow;

import com.selvoza.easyapp.utils.SimpleTimeCounter;

class RoomTimerListener implements SimpleTimeCounter.TimeCounterListener {
    final LiveShowActivity activity;

    RoomTimerListener(final LiveShowActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onTick(long time) {
        // The tick time is dropped, so only the message code reaches the handler.
        activity.handler.sendEmptyMessage(112);

    }

    @Override
    public void onFinish() {
        // NOTHING to DO

    }

}
