/*
 * Converts each battery-status broadcast into a whole percentage and stores it in the
 * application-wide batteryLevel field, so any screen can read the latest value.
 */
package com.bridavia.android.ui.main3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.bridavia.android.app.ShowApplication;

/**
 * 记录当前电量百分比，开播前据此提示电量不足
 */
class BatteryReceiver extends BroadcastReceiver {
    final MainActivityV3 activity;

    BatteryReceiver(MainActivityV3 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer math: level 37 of scale 50 gives 37*100/50 = 74; multiplying before dividing
        // keeps the result from truncating.
        ShowApplication.getInstance().batteryLevel = level * 100 / scale;
    }
}
