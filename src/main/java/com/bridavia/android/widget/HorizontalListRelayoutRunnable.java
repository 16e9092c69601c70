/*
 * A Runnable that only requests a new layout of the given HorizontalListView each time it runs.
 */
package com.bridavia.android.widget;

/**
 * 水平列表重新布局任务
 */
class HorizontalListRelayoutRunnable implements Runnable
{
    final HorizontalListView listView;

    HorizontalListRelayoutRunnable(HorizontalListView listView)
    {
        this.listView=listView;
    }

    @Override
    public void run()
    {
        listView.requestLayout();
    }
}
