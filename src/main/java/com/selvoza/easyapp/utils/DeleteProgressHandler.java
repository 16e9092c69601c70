/*
 * Polls every 400 ms on the looper of the thread that built it until the delete pool has
 * terminated, then passes the summed byte count to the delete listener once.
 */
package com.selvoza.easyapp.utils;

import android.os.Handler;
import android.os.Message;

class DeleteProgressHandler extends Handler {
    final FileDeleteThread thread;

    DeleteProgressHandler(FileDeleteThread thread) {
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        if (thread.executor.isTerminated()) {
            //  线程池被执行完毕的最终回调
            long usedTime = System.currentTimeMillis() - thread.startTime;
            long totalSize = thread.totalLength.get();
            thread.listener.onDeleted(totalSize);
            removeMessages(0);
        } else //否则每隔400ms查询一次
            sendEmptyMessageDelayed(0, 400);
    }
}
