/*
 * LinearLayout that owns a Handler bound to itself; a MSG_HIDE_CHILDREN message makes every child
 * invisible, and touch events pass through unchanged.
 */
package com.bridavia.android.ui.liveshow;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class ChatTabContainer extends LinearLayout implements Handler.Callback {
    private static final int MSG_HIDE_CHILDREN = 32;
    /**
     * Uses the looper of the thread that constructs the view, with this view as its callback.
     */
    private Handler handler = new Handler(this);

    public ChatTabContainer(Context context) {
        super(context);
    }

    public ChatTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ChatTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN is matched but does nothing, and every event goes on to the default
        // dispatch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HIDE_CHILDREN:
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
