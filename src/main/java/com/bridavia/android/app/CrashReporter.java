/*
 * Crash listener for CrashHandler that first passes the throwable to the application's
 * saveCrashLog and then writes it to the error log.
 */
package com.bridavia.android.app;

import android.util.Log;

import com.selvoza.easyapp.crashhandler.CrashHandler;

class CrashReporter implements CrashHandler.CrashListener {
	final ShowApplication app;
	CrashReporter(final ShowApplication app) {
		super();
		this.app = app;
	}

	@Override
	public void onCrash(Thread thread, Throwable throwable) {
		this.app.saveCrashLog(throwable);
		Log.e("test", "error -> ", throwable);
	}
}
