/*
 * Crash callback that initCrashHandler installs only when debugMode is set: it has the application
 * write the crash to file and preferences, then logs the throwable.
 */
package com.bridavia.android.app;

import android.util.Log;

import com.selvoza.easyapp.crashhandler.CrashHandler;

class CrashReportListener implements CrashHandler.CrashListener {

    final ShowApplication application;

    CrashReportListener(ShowApplication application) {
        this.application = application;
    }

    @Override
    public void onCrash(Thread t, Throwable ex) {
        application.writeCrashLog(ex);
        Log.e("test", "erorr -> ", ex);
    }
}
