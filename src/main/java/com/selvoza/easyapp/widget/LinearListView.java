/*
 * Lays out every adapter item as a child of a LinearLayout, without reusing views.
 */
package com.selvoza.easyapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * LinearLayout模式展示的ListView。
 *
 * 将其中所有项目全部放进去（无复用机制）
 *
 * <pre>
 * {@code <LinearListView android:id="@+id/llist" xmlns:android="http://schemas.android.com/apk/res/android"
 *    android:layout_width="fill_parent" android:layout_height="wrap_content" />}
 * </pre>
 *
 */
public class LinearListView extends LinearLayout {
    private BaseAdapter adapter;

    public LinearListView(Context context) {
        super(context);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // The children are built only here. No data observer is registered, so later adapter
        // changes show only after setAdapter is called again.
        refreshViews();
    }

    private void refreshViews() {
        removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // No convertView or parent is passed, so each position gets its view from the adapter
            // without reuse.
            addView(adapter.getView(i, null, null));
        }
    }
}
