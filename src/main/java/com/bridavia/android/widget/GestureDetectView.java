/*
 * A FrameLayout that passes its own touch events to a GestureDetector and turns mostly horizontal
 * flings into right or left slide callbacks. Only onFling acts; the other gesture callbacks do
 * nothing, and long press is disabled.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class GestureDetectView extends FrameLayout implements GestureDetector.OnGestureListener {
    private GestureDetector detector;
    private SlideListener slideListener;

    public GestureDetectView(Context context) {
        super(context);
        initDetector(context);
    }

    public GestureDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetector(context);
    }

    public GestureDetectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDetector(context);
    }

    private void initDetector(Context context) {
        detector = new GestureDetector(context, this);
        detector.setIsLongpressEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true whatever the detector reports claims the down event, so the following
        // move and up events also arrive here and the detector can recognise a fling.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (slideListener != null) {
            // Horizontal means the absolute value of velocityX / velocityY is above 1: 900 and
            // -300 give 3, a right slide, while 200 and 500 give 0.4 and no callback. A zero
            // velocityY makes the float ratio infinite, which still counts as horizontal.
            if (velocityX > 0 && Math.abs(velocityX / velocityY) > 1)
                slideListener.onSlideRight();
            else if (velocityX < 0 && Math.abs(velocityX / velocityY) > 1)
                slideListener.onSlideLeft();
        }
        return false;
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public interface SlideListener {
        void onSlideRight();

        void onSlideLeft();
    }
}
