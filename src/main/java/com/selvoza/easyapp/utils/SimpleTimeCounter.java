/*
 * Counts toward a time limit with a java.util.Timer and delivers ticks and the finish on the main
 * thread through a handler shared by all instances. The timer fires every interval * precision ms.
 * Each firing reads elapsed time from the TimeProvider, so ticks follow that provider rather than
 * the number of firings. start and stop may be called repeatedly, and each start schedules a fresh
 * CounterTask.
 */
package com.selvoza.easyapp.utils;

import android.content.Context;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class SimpleTimeCounter {
    private static final String TAG = "SimpleTimeCounter";
    private static final long DEFAULT_INTERVAL = 1000;
    private static Handler handler;

    protected Context context;
    TimeCounterListener listener;
    long timeLimit;
    private long interval = DEFAULT_INTERVAL;
    private float precision = 0.1f;
    private Timer timer;
    private boolean running = false;
    private TimeProvider timeProvider = new SystemTimeProvider(this);

    /**
     * use default interval as interval
     */
    public SimpleTimeCounter(Context context, long timeLimit, TimeCounterListener listener) {
        this(context, timeLimit, DEFAULT_INTERVAL, 0.1f, listener);
    }

    public SimpleTimeCounter(Context context, long timeLimit, long interval, float precision, TimeCounterListener listener) {
        this.context = context;
        this.timeLimit = timeLimit;
        this.listener = listener;
        this.interval = interval;
        if (precision <= 0 || precision > 1) {
            throw new RuntimeException("precision must fit with (0,1] ");
        }
        this.precision = precision;
        if (handler == null) {
            // Created once, on the first constructor call, and bound to the main looper.
            handler = new Handler(context.getMainLooper());
        }
    }

    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }


    public synchronized void start() {
        if (!running) {
            running = true;
            if (timer == null) {
                timer = new Timer();
            }
            // With the defaults, the task fires every 1000 * 0.1 = 100 ms, starting immediately.
            timer.scheduleAtFixedRate(new CounterTask(), 0, (long) (interval * precision));
        }
    }

    public synchronized void stop() {
        if (running) {
            running = false;
            if (timer != null) {
                timer.cancel();
                // A cancelled Timer cannot be scheduled again, so start builds a new one.
                timer = null;
            }
        }
    }

    public void setTimeProvider(TimeProvider timeProvider) {
        this.timeProvider = timeProvider;
    }

    public interface TimeCounterListener {
        void onFinish();

        void onTick(long remaining);
    }

    public interface TimeProvider {
        long getElapsed();
    }

    class CounterTask extends TimerTask {
        final SimpleTimeCounter counter = SimpleTimeCounter.this;
        private long lastTick = 0;

        @Override
        public void run() {
            long elapsed = timeProvider.getElapsed();
            // A limit of 0 or less never finishes, and remaining then goes negative as time
            // passes.
            if (timeLimit > 0 && elapsed > timeLimit) {
                stop();
                if (listener != null) {
                    handler.post(new TickRunnable(this));
                }
            } else {
                long remaining = timeLimit - elapsed;
                if (precision == 1) {
                    if (listener != null) {
                        handler.post(new RemainingTimeRunnable(this, elapsed, remaining));
                    }
                } else { //precision < 1
                    // With interval 1000, elapsed 1040 gives tick 1 and one callback, while 1140
                    // is still tick 1 and is skipped. lastTick starts at 0, so nothing is posted
                    // during the first interval.
                    long tick = elapsed / interval;
                    if (tick > lastTick) {
                        lastTick = tick;
                        if (listener != null) {
                            handler.post(new RemainingTimeTask(this, elapsed, remaining));//计时回调
                        }
                    }
                }
            }
        }
    }
}
