/*
 * Reports whether the device has a usable network through one lazily created shared instance that
 * keeps the application context. getCachedInstance returns null until getInstance has been called
 * with a Context.
 */
package com.selvoza.easyapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

	private static Context appContext = null;
	private static NetworkChecker instance = null;

	public static NetworkChecker getInstance(Context context) {
		if (instance == null)
			instance = new NetworkChecker(context);

		return instance;
	}

	public static NetworkChecker getCachedInstance() {
		return instance;
	}

	private NetworkChecker(Context context) {
		// Keeps the application context rather than the caller's, so the static field does not
		// hold on to an activity.
		appContext = context.getApplicationContext();
	}

	public boolean isNetworkAvailable() {

		try {
			ConnectivityManager connMgr = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connMgr != null) {
				// check if network is accessible
				NetworkInfo info = connMgr.getActiveNetworkInfo();
				if (info != null)
					return info.isAvailable() && info.isConnectedOrConnecting();
			}
		} catch (Exception e) {
			// Any exception is printed and then falls through to false, the same answer as having
			// no active network.
			e.printStackTrace();
		}

		return false;
	}
}
