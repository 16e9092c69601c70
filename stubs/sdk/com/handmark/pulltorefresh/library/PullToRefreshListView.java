package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/** Stand-in for handmark's PullToRefreshListView (not served): a ListView made from the layout's attributes, wrapped by PullToRefreshBase. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView view = new ListView(context, attrs) {
            /** The empty view goes into the pull-to-refresh frame, in the list's place while it is empty. */
            @Override
            public void setEmptyView(View emptyView) {
                View old = getEmptyView();
                if (old != null && old != emptyView && old.getParent() == PullToRefreshListView.this) {
                    PullToRefreshListView.this.removeView(old);
                }
                if (emptyView != null && emptyView.getParent() == null) {
                    PullToRefreshListView.this.addView(emptyView, 2,
                            new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                }
                super.setEmptyView(emptyView);
            }
        };
        view.setId(android.R.id.list);
        return view;
    }
}
