/*
 * Lays children out in a row-major grid with a fixed column count and equal spacing between cells.
 * The column count and spacing come from XML or from the setters, which request a new layout only
 * when the value changes. onMeasure sizes every child to the same cell. onLayout then places child
 * i at row i / columns and column i % columns using those measured sizes, so the two passes must
 * agree.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.R;
import com.selvoza.easyapp.utils.ScreenUtil;

public class SimpleGridView extends ViewGroup {
    private int columns = 1;// 列
    private int spacing; // 间距

    public SimpleGridView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public SimpleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public SimpleGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Spacing defaults to 0 and columns to 1. The values go through the setters, so invalid XML
     * values throw here.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleGridView,
                defStyle, 0);

        setSpacing(a.getDimensionPixelSize(0, 0));
        setColumns(a.getInt(2, 1));
        a.recycle();
    }

    public void setSpacing(int spacing) {
        if (spacing < 0) {
            throw new IllegalArgumentException("invalid gap:" + spacing);
        }

        if (this.spacing == spacing) {
            return;
        }

        this.spacing = spacing;
        requestLayout();
    }

    public void setColumns(int columns) {
        if (columns <= 0) {
            throw new IllegalArgumentException("invalid col:" + columns);
        }

        if (this.columns == columns) {
            return;
        }

        this.columns = columns;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveDimension(widthMeasureSpec, getSuggestedMinimumWidth());

        int childCount = getChildCount();
        // Rows round up: 7 children in 3 columns give 2 + 1 = 3 rows.
        int rows = childCount / columns + (childCount % columns == 0 ? 0 : 1);
        int h;
        if (rows > 0) {
            // Each cell gets an equal share of the inner width left after the gaps, truncated. A
            // width of 330 with no padding, spacing 10 and 3 columns gives (330 - 20) / 3 = 103.
            int childW = (int) (((float) (w - getPaddingLeft() - getPaddingRight() - spacing
                    * (columns - 1))) / columns);
            // Every cell has the same fixed height of 47 dp, whatever size the children would
            // choose.
            int childH = ScreenUtil.getInstance().dp2px(47);
            // Every child, visible or not, is measured here and later takes a cell.
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                int cellWidthSpec = MeasureSpec.makeMeasureSpec(childW, MeasureSpec.EXACTLY);
                int cellHeightSpec = MeasureSpec.makeMeasureSpec(childH, MeasureSpec.EXACTLY);
                child.measure(cellWidthSpec, cellHeightSpec);
            }

            // Rows are stacked with gaps only between them: cells 120 px high in 3 rows with
            // spacing 10 give 380 plus padding.
            h = getPaddingTop() + getPaddingBottom() + childH * rows + spacing * (rows - 1);
        } else {
            h = getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    /**
     * AT_MOST and EXACTLY both take the spec size, so the grid fills the width offered; only
     * UNSPECIFIED falls back to the minimum.
     */
    private int resolveDimension(int measureSpec, int minSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        switch (mode) {
        case MeasureSpec.AT_MOST:
        case MeasureSpec.EXACTLY:
            minSize = MeasureSpec.getSize(measureSpec);
            break;
        }
        return minSize;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();

        int left, top;
        View child;

        int offsetX = getPaddingLeft(), offsetY = getPaddingTop(), rowIndex, colIndex;

        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            rowIndex = i / columns;
            colIndex = i % columns;

            // Offsets use each child's own measured size, which onMeasure made equal for all
            // children, so columns and rows line up.
            left = offsetX + colIndex * (child.getMeasuredWidth() + spacing);
            top = offsetY + rowIndex * (child.getMeasuredHeight() + spacing);

            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
