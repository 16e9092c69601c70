package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Stand-in for the flexible vertical RecyclerView divider (open source, not served): draws a divider right of each item but the last. */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(parent, parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, parent.getChildAdapterPosition(child))) {
                continue;
            }
            int left = child.getRight() + ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin + (int) child.getTranslationX();
            c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
        }
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        /**
         * Only size and colour reach this divider; the library's builder also offers margins,
         * drawables, visibility providers and showLastDivider.
         */
        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
