/*
 * Broadcast receiver that only logs connectivity changes. It prints the intent and its extras,
 * then reports whether mobile and Wi-Fi are connected and the active network's type. It changes no
 * app state.
 */
package com.bridavia.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.selvoza.easyapp.utils.log.RLog;

/**
 * 网络状态监听
 */
public class NetworkStatusMonitor extends BroadcastReceiver {

    private static final String TAG = "NetworkStatusMonitor";

    @Override
    public void onReceive(Context context, Intent intent) {
        RLog.debug(TAG, "action:" + intent.getAction());
        RLog.debug(TAG, "网络状态改变");
        RLog.debug(TAG, "intent:" + intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            RLog.debug(TAG, "extra:" + extras);
        }
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE, so this yields the platform
        // ConnectivityManager.
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService("connectivity");
        NetworkInfo mobile = conMan.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();
        // A null active network means there is no connection at all, so only a warning is logged
        // and the per-type checks are skipped.
        if (activeNetwork == null) {
            RLog.warn(TAG, "没有网络连接");
        } else {
            // 无移动网络或无wifi的设备上对应的NetworkInfo为null
            RLog.debug(TAG, "mobile:" + (mobile != null && mobile.isConnected())
                    + "\nwifi:" + (wifi != null && wifi.isConnected()) + "\nactive:"
                    + activeNetwork.getTypeName() + "\n");
        }
    }

}
