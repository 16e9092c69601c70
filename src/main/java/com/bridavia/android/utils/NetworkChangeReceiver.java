/*
 * Turns connectivity broadcasts into state on a shared NetworkStatusTracker. A lost connection
 * sets UNAVAILABLE, or SWITCHING when the broadcast names another network, and clears the stored
 * network info. Otherwise the state follows whether the ConnectivityManager reports an active
 * network, and that info is stored.
 */
package com.bridavia.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {

	final NetworkStatusTracker tracker;

	/**
	 * The tracker is fixed at construction and receives every update.
	 */
	NetworkChangeReceiver(NetworkStatusTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final ConnectivityManager connectivityManager = 
				(ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		final boolean noConnectivity = intent.getBooleanExtra(
				ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

		if (noConnectivity) {
			final NetworkInfo info = (NetworkInfo) intent
					.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

			if (info == null) {
				tracker.setConnectionState(NetworkStatusTracker.ConnectionState.UNAVAILABLE);
			} else {
				tracker.setConnectionState(NetworkStatusTracker.ConnectionState.SWITCHING);
			}
			tracker.setActiveNetworkInfo(null);
		} else {
			final boolean isFailover = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_IS_FAILOVER, false);

			// A missing ConnectivityManager is treated like having no active network, which gives
			// UNAVAILABLE with null info.
			final NetworkInfo info = connectivityManager != null ? connectivityManager
					.getActiveNetworkInfo() : null;
					
			tracker.setConnectionState(info != null ? NetworkStatusTracker.ConnectionState.AVAILABLE
					: NetworkStatusTracker.ConnectionState.UNAVAILABLE);
					
			tracker.setActiveNetworkInfo(info);
		}
	}
}
