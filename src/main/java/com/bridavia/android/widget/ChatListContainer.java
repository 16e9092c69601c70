/*
 * A LinearLayout that remembers where the last touch gesture ended and fades out its first two
 * children on timers. scheduleFades restarts delayed messages on its own Handler, and when they
 * fire each child plays a one-second alpha fade that holds at transparent. cancelFades clears
 * those animations and the pending messages, which restores both children. Children are looked up
 * by index, so at least two must exist.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

public class ChatListContainer extends LinearLayout implements Handler.Callback{
    private static final int MSG_FADE_FIRST = 0x20;
    private static final int MSG_FADE_SECOND = 0x21;
    /**
     * The Handler is bound to the looper of the thread that constructs the view and delivers its
     * messages to handleMessage.
     */
    private Handler handler = new Handler(this);
    /**
     * Holds raw screen coordinates. getLastTouch hands out this same array, so holders see later
     * updates.
     */
    private float lastTouch[] = new float[2];

    public ChatListContainer(Context context) {
        super(context);
    }

    public ChatListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastTouch[0] = ev.getRawX();
                lastTouch[1] = ev.getRawY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public float[] getLastTouch() {
        return lastTouch;
    }

    public void cancelFades() {
        getChildAt(0).clearAnimation();
        getChildAt(1).clearAnimation();
        invalidate();

        handler.removeMessages(MSG_FADE_FIRST);
        handler.removeMessages(MSG_FADE_SECOND);
    }

    public void scheduleFades() {
        // Removing pending messages first makes repeated calls restart both timers: the first
        // child fades 5 s after the last call and the second 8 s after it.
        handler.removeMessages(MSG_FADE_SECOND);
        handler.removeMessages(MSG_FADE_FIRST);
        handler.sendEmptyMessageDelayed(MSG_FADE_FIRST, 5000);
        handler.sendEmptyMessageDelayed(MSG_FADE_SECOND, 8000);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_FADE_FIRST: {
                AlphaAnimation animation = new AlphaAnimation(1, 0);
                animation.setDuration(1000);
                animation.setFillAfter(true);
                getChildAt(0).startAnimation(animation);
                break;
            }
            case MSG_FADE_SECOND: {
                AlphaAnimation animation = new AlphaAnimation(1, 0);
                animation.setDuration(1000);
                animation.setFillAfter(true);
                getChildAt(1).startAnimation(animation);
                break;
            }
        }
        return false;
    }
}
