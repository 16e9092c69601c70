/*
 * A base view holding an integer max and progress, loaded from styled attributes at construction
 * and changed through setters that invalidate so subclasses redraw. It draws nothing itself.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.bridavia.android.R;

public class CustomProgressBar extends View {
    protected int max = 100;
    protected int progress;

    public CustomProgressBar(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Called from every constructor. A subclass override runs before that subclass's field
     * initializers, which can then overwrite what it loaded.
     */
    protected void initAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CustomProgressBar, defStyle, 0);

        max = a.getInt(0, max);
        progress = a.getInt(1, progress);

        a.recycle();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Neither setter clamps progress to the range 0 to max.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
