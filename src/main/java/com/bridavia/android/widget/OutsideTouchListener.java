/*
 * A touch listener on BottomPopupWindow's mask. A finger going down outside the content's bounds
 * starts the animated dismiss and consumes the event. State 3 is that class's STATE_EXITING, so
 * touches during an exit are passed on.
 */
package com.bridavia.android.widget;

import android.view.MotionEvent;
import android.view.View;

//touching outside the content dismisses the popup
class OutsideTouchListener implements View.OnTouchListener
{
    final BottomPopupWindow popup;

    OutsideTouchListener(BottomPopupWindow popup)
    {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        boolean handled = false;

        if (popup.state != 3      //不在退出动画中
                && event.getAction() == MotionEvent.ACTION_DOWN)
        {
            float x = event.getX();
            float y = event.getY();

            // The mask fills the same container that lays out the content, so event coordinates
            // and content bounds share an origin. The comparisons are strict, so a touch exactly
            // on an edge counts as outside, and with no content every touch dismisses.
            if(popup.contentView == null ||
                    !(y > popup.contentView.getTop() &&
                      y < popup.contentView.getBottom() &&
                      x > popup.contentView.getLeft() &&
                      x < popup.contentView.getRight())
            )
            {
                popup.dismiss(false);
                handled = true;
            }
        }

        return handled;
    }
}
