/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling go straight back to the
 * view, and scroll distance is added to its nextX before a new layout. Taps and long presses are
 * matched to a child by screen position and reported to the view's listeners.
 */
package com.bridavia.android.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 水平列表区域触摸均有效（滑动或点击）
 */
class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView listView)
    {
        this.listView=listView;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Uses the same monitor as the data observer's dataChanged update. A positive distanceX,
        // from a finger moving left, raises nextX, and the fractional part is dropped.
        synchronized (listView){
            listView.nextX += (int)distanceX;
        }
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        int childCount = listView.getChildCount();
        for (int i=0;i<childCount;i++){
            View child = listView.getChildAt(i);
            if (isViewTouched(e, child))
            {
                if (listView.onItemClickListener != null){
                    // Children map to adapter positions offset by leftViewIndex + 1; with
                    // leftViewIndex at -1, child 0 is position 0.
                    listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex+1+i, listView.adapter.getItemId(listView.leftViewIndex+1+i));
                }
                if (listView.onItemSelectedListener != null){
                    listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex+1+i, listView.adapter.getItemId(listView.leftViewIndex+1+i));
                }
                break;
            }
        }

        // Taps are consumed even when no child was hit.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        int childCount = listView.getChildCount();
        for (int i=0;i<childCount;i++)
        {
            View child = listView.getChildAt(i);
            if (isViewTouched(e, child))
            {
                if (listView.onItemLongClickListener != null)
                {
                    listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex+1+i, listView.adapter.getItemId(listView.leftViewIndex+1+i));
                }
                break;
            }
        }
    }

    /**
     * Both the child rectangle and the event use raw screen coordinates, so the view's scroll and
     * its place among its parents don't matter. A point on the right or bottom edge counts as
     * outside.
     */
    private boolean isViewTouched(MotionEvent e, View child)
    {
        Rect childRect = new Rect();
        int[] loc = new int[2];
        child.getLocationOnScreen(loc);
        childRect.set(loc[0], loc[1], loc[0] + child.getWidth(), loc[1] + child.getHeight());
        return childRect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
