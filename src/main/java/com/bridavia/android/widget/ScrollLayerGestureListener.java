/*
 * A gesture listener for ScrollLayer that reacts only to flings; every other callback returns
 * false or does nothing. A fling while the layer is not settling sets its state to 2. It then
 * starts the layer's scroller toward one of two X positions, chosen by the fling direction and the
 * swipe view's position.
 */
package com.bridavia.android.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollLayerGestureListener implements GestureDetector.OnGestureListener
{
    final ScrollLayer layer;

    ScrollLayerGestureListener(ScrollLayer layer)
    {
        this.layer=layer;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        boolean handled = false;

        if (!layer.isSettling())        //仅在非自动滚动状态
        {
            // 进入fling状态
            layer.setState(2);

            int curX = layer.getScrollX();
            int curY = layer.getScrollY();

            // 在允许拖动的方向上执行刷屏
            switch (layer.swipeView.position)
            {
                case 1:
                    // Minimum and maximum X are the same value, so the fling ends exactly there,
                    // and Y is pinned to curY, so the layer only moves sideways. With
                    // scrollRangeAtDrag[0] at 200, a fling with positive velocityX settles at -200
                    // and one with negative velocityX at 0.
                    int rightX = velocityX > 0 ? -layer.scrollRangeAtDrag[0] : 0;
                    // X velocity is negated because the scroll offset moves opposite to the
                    // finger.
                    layer.scroller.fling(
                            curX,
                            curY,
                            -(int) velocityX,
                            (int) velocityY,
                            rightX,
                            rightX,
                            curY,
                            curY);
                    layer.invalidate();
                    break;

                case 3:
                    // This mirrors the case above: positive velocityX settles at 0, and negative
                    // velocityX at scrollRangeAtDrag[0], for example 200.
                    int leftX = velocityX > 0 ? 0 : layer.scrollRangeAtDrag[0];
                    layer.scroller.fling(
                            curX,
                            curY,
                            -(int) velocityX,
                            (int) velocityY,
                            leftX,
                            leftX,
                            curY,
                            curY);
                    layer.invalidate();
                    break;
            }
            // Any fling while the layer is not settling is reported as handled and leaves the
            // state at 2. This holds even for a position other than 1 or 3, which starts no
            // scroll.
            handled = true;
        }

        return handled;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }
}
