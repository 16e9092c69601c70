/*
 * Receives connectivity-change broadcasts for one NetworkStatusTracker and writes a connection
 * state and active network onto it through its package-private setters. When the broadcast reports
 * no connectivity, the state becomes SWITCHING if another network is named and UNAVAILABLE
 * otherwise, and the active network is cleared. Otherwise both the state and the network are read
 * from the ConnectivityManager.
 */
package com.bridavia.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridavia.android.utils.NetworkStatusTracker.ConnectionState;

class ConnectivityReceiver extends BroadcastReceiver {

    final NetworkStatusTracker tracker;

    ConnectivityReceiver(NetworkStatusTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean noConnection =
                intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

        if (noConnection) {
            // SWITCHING is the one state that refreshConnectionState will not overwrite, so only a
            // later broadcast moves the tracker out of it.
            NetworkInfo otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
            if (otherNetworkInfo == null) {
                tracker.setConnectionState(ConnectionState.UNAVAILABLE);
            } else {
                tracker.setConnectionState(ConnectionState.SWITCHING);
            }
            tracker.setActiveNetworkInfo(null);
        } else {
            boolean failOver = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
            if (failOver) {
                // 网络切换状态
            }
            
            // A missing ConnectivityManager is treated like having no active network, which gives
            // UNAVAILABLE.
            NetworkInfo activeNetwork = connectivityManager != null
                    ? connectivityManager.getActiveNetworkInfo() : null;
            // The state is set before the network info, so listeners hear onNetworkStateChanged
            // before onActiveNetworkChanged.
            tracker.setConnectionState(activeNetwork != null
                    ? ConnectionState.AVAILABLE : ConnectionState.UNAVAILABLE);
            tracker.setActiveNetworkInfo(activeNetwork);
        }

    }
    
}
