/*
 * Without a colour set, this stub paints plain grey, while the library by default draws the
 * theme's android.R.attr.listDivider drawable.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

/**
 * Stand-in base of the flexible RecyclerView dividers (open source, not served): a divider of a
 * size and colour after every item but the last.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final Paint paint = new Paint();
    protected final int size;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        paint.setColor(builder.color);
        size = builder.size;
    }

    protected static boolean isLast(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return position == RecyclerView.NO_POSITION || adapter == null || position >= adapter.getItemCount() - 1;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        protected final Context context;
        int size = 2;
        int color = 0xFFDDDDDD;

        public Builder(Context context) {
            this.context = context;
        }

        public B size(int px) {
            size = px;
            return (B) this;
        }

        public B sizeResId(int dimenRes) {
            return size(context.getResources().getDimensionPixelSize(dimenRes));
        }

        public B colorResId(int colorRes) {
            color = context.getResources().getColor(colorRes);
            return (B) this;
        }
    }
}
