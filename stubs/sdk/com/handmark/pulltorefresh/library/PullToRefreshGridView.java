package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** Stand-in for handmark's PullToRefreshGridView (not served): a GridView made from the layout's attributes, wrapped by PullToRefreshBase. */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView view = new GridView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
