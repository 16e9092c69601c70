package com.selvoza.easyapp.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Background Task.
 * <br>easier to run in background and get result in UI thread, base on ThreadPoolExecutor
 */
public abstract class BackgroundTask<T> {
    static final String TAG = BackgroundTask.class.getSimpleName();

    private static final int CPU_COUNT = Runtime.getRuntime()
            .availableProcessors();

    /**
     * With 4 processors the pool keeps 5 core threads and may grow to 9, but threads above the
     * core count start only once the 128-slot queue is full.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * Threads above the core count are dropped after one idle second.
     */
    private static final int KEEP_ALIVE_SECONDS = 1;

    private static final ThreadFactory THREAD_FACTORY = new NamedThreadFactory();

    private static final BlockingQueue<Runnable> POOL_QUEUE = 
            new LinkedBlockingQueue<Runnable>(128);

    private static final RejectedExecutionHandler REJECTED_HANDLER = 
            new RejectedTaskHandler();

    /**
     * the thread pool executor
     */
    public static final Executor EXECUTOR = 
            new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, POOL_QUEUE,
            THREAD_FACTORY, REJECTED_HANDLER);

    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread.
     */
    private static final MainHandler mainHandler = new MainHandler();

    protected T result = null;

    protected Exception exception = null;

    /**
     * Do something in UI thread, calling at the beginning of {@code execute()},
     * method.
     * <br/>If throw exception in this method, the exception will post to {@link #onError(Exception)}
     */
    public abstract void onPreExecute() throws Exception;

    /**
     * <br/>Do something, calling at {@code execute()} method,
     * <br/>If throw exception in this method, the exception will post to {@link #onError(Exception)}
     */
    public abstract T doInBackground() throws Exception;

    /**
     * Do something in UI thread after
     * runs at {@link #doInBackground()} successful.
     * <br/>If throw exception in this method, the exception will post to {@link #onError(Exception)}
     * @param result the result of {@link #doInBackground()}
     */
    public abstract void onSuccess(T result);

    /**
     * Do something in UI thread if any exception occurred
     */
    public void onError(Exception e) {
        e.printStackTrace();//by default, print exception
    }

    /**
     * Do something in UI thread after {@link #onSuccess(Object)},
     * whether it returned normally or threw
     */
    public void onComplete() {
    }

    /**
     * Posts the start to the UI thread, so onPreExecute runs there even when execute is called
     * from another thread. It returns before anything runs.
     */
    public void execute() {
        mainHandler.post(new StartTaskRunnable(this));
    }

    /**
     * Runs on the UI thread. A failure in onPreExecute is stored, not thrown. The worker is still
     * queued, skips doInBackground, and sends the stored exception to onError.
     */
    void runTask() {
        try {
            onPreExecute();
        } catch (Exception e) {
            this.exception = e;
        }
        WorkerRunnable worker = new WorkerRunnable(this);
        EXECUTOR.execute(worker);
    }

    /**
     * Any stored exception leads to onError alone. Otherwise onSuccess runs, followed by
     * onComplete.
     */
    protected void postResult() {
        if (exception != null) {
            mainHandler.post(new ErrorRunnable(this));
        } else {
            mainHandler.post(new ResultRunnable(this));
        }
    }

    private static class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }
    }
}
