/*
 * An adapter observer for HorizontalListView. A change sets dataChanged under the lock on the
 * view, which the gesture listener also takes, and an invalidation resets the view. Both then
 * request a redraw and a new layout.
 */
package com.bridavia.android.widget;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver
{
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView listView)
    {
        this.listView=listView;
    }

    @Override
    public void onChanged()
    {
        synchronized (listView)
        {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated()
    {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
