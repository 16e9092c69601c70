/*
 * Names each pool thread with a counter that starts at 1 and increments atomically, so concurrent
 * calls never share a number.
 */
package com.selvoza.easyapp.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + counter.getAndIncrement());
    }
}
