/*
 * Rejection handler for the background task pool. A task that cannot be queued is only logged, so
 * its work and result callbacks never run.
 */
package com.selvoza.easyapp.task;

import com.selvoza.easyapp.utils.log.RLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectedTaskHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        RLog.error(BackgroundTask.TAG, "Runnable rejected!!!");
    }
}
