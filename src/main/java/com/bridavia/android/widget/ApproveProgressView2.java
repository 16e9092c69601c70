/*
 * A progress view that draws an optional drawable at its intrinsic size, centred in the padded
 * content area. On top of it, it draws a pie wedge of radius arcInset in fillColor covering the
 * part of max not yet reached. The wedge shrinks as progress rises and vanishes when progress
 * equals max.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bridavia.android.R;

public class ApproveProgressView2 extends CustomProgressBar {
    private Paint paint;
    private RectF arcBounds;

    /**
     * The superclass constructor already calls the initAttributes override, but this initializer
     * and fillColor's run afterwards and reset both fields. That is why each constructor here
     * calls initAttributes again to reload them.
     */
    private float arcInset = 0;
    private int fillColor = Color.TRANSPARENT;
    private Drawable drawable;


    public ApproveProgressView2(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public ApproveProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public ApproveProgressView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    @Override
    protected void initAttributes(AttributeSet attrs, int defStyle) {
        super.initAttributes(attrs, defStyle);
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ApproveProgressView2, defStyle, 0);

        arcInset = a.getDimension(0, arcInset);
        fillColor = a.getColor(1, fillColor);
        drawable = a.getDrawable(2);
        paint = new Paint();
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        int cx = paddingLeft + (contentWidth >> 1);
        int cy = paddingTop + (contentHeight >> 1);

        if (drawable != null) {
            // Shifting halves the size, so odd sizes lose a pixel: a drawable 25 pixels wide gets
            // bounds 24 wide.
            int halfw = drawable.getIntrinsicWidth() >> 1;
            int halfh = drawable.getIntrinsicHeight() >> 1;

            drawable.setBounds(cx - halfw, cy - halfh, cx + halfw, cy + halfh);

            drawable.draw(canvas);
        }

        // Allocated once on the first draw; its position follows the current size and padding.
        if (arcBounds == null) {
            arcBounds = new RectF();
        }
        arcBounds.set(cx - arcInset, cy - arcInset, cx + arcInset, cy + arcInset);

        paint.setColor(fillColor);

        // A start angle of 270 is the top, and a negative sweep runs counterclockwise; with max
        // 100 and progress 25 the sweep is -270. The division is integer, so it truncates, and max
        // must not be zero.
        canvas.drawArc(arcBounds, 270, -360 * (max - progress) / max, true, paint);
    }
}
