/*
 * Process-wide crash hook: init records the current default handler and installs this object as
 * the default uncaught exception handler. On a crash, the error is logged, passed to the optional
 * CrashListener, and then the process is killed. The listener is read at crash time, so
 * setCrashListener works before or after init.
 */
package com.selvoza.easyapp.crashhandler;

import android.app.Application;
import android.os.Process;

import com.selvoza.easyapp.utils.log.RLog;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Application application;
    private CrashListener crashListener;

    public CrashHandler() {}

    public void init(Application application){
        this.application = application;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        RLog.error(TAG, "crash handler uncaughtException");
        throwable.printStackTrace();
        if(crashListener != null){
            crashListener.onCrash(thread, throwable);
        }
        // The process ends as soon as the listener returns, so any crash work in onCrash has to
        // finish synchronously.
        Process.killProcess(Process.myPid());
    }

    public void setCrashListener(CrashListener crashListener){
        this.crashListener = crashListener;
    }

    public static interface CrashListener{
        void onCrash(Thread thread, Throwable throwable);
    }
}
