/*
 * Started service with no work of its own: onBind returns null, so clients cannot bind to it.
 */
package com.bridavia.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台服务
 */
public class BackgroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
