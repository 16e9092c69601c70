package com.bridavia.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Plain View that measures and draws a TextView it owns but never attaches. Text changes can then
 * skip requestLayout when the size stays the same.
 */
public class StaticTextView extends View {

    private TextView textView;
    private String text;
    private boolean exactMeasure;
    private int[] measureSpecs = new int[2];
    private int[] measuredSize = new int[2];

    public StaticTextView(Context context) {
        super(context);
        initTextView(context, null, 0);
    }

    public StaticTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextView(context, attrs, 0);
    }

    public StaticTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTextView(context, attrs, defStyle);
    }

    private void initTextView(Context context, AttributeSet attrs, int defStyle) {
        textView = new TextView(context, attrs, defStyle);
        // The TextView has no parent to give it layout params, so it gets its own here.
        textView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setText(CharSequence msg) {
        textView.setText(msg);
        updateLayout();
    }

    public void setText(String msg) {
        // Identical strings are ignored. The CharSequence overload always re-measures and does not
        // update text.
        if (text == msg || (text != null && text.equals(msg))) {
            return;
        }
       
		this.text = msg;
        textView.setText(msg);

        updateLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // forceLayout makes measure run again instead of reusing the result from the old text.
        textView.forceLayout();
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // When both dimensions are exact, a change of text cannot change this view's size.
        exactMeasure = (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY);

        // The specs are kept so updateLayout can re-measure under the same constraints. Before the
        // first measure both are 0, which is UNSPECIFIED.
        measureSpecs[0] = widthMeasureSpec;
        measureSpecs[1] = heightMeasureSpec;

        measuredSize[0] = textView.getMeasuredWidth();
        measuredSize[1] = textView.getMeasuredHeight();

        setMeasuredDimension(measuredSize[0], measuredSize[1]);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textView.layout(left, top, right, bottom);
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textView.draw(canvas);
    }

    /**
     * Asks for a full layout only if the new text changes a size that is not fixed. Otherwise it
     * lays out the text again and redraws.
     */
    private void updateLayout() {
        textView.forceLayout();
        textView.measure(measureSpecs[0], measureSpecs[1]);
        if (!exactMeasure
                && (measuredSize[0] != textView.getMeasuredWidth() || measuredSize[1] != textView
                        .getMeasuredHeight())) {
            requestLayout();
        } else {
            textView.layout(getLeft(), getTop(), getRight(), getBottom());
            invalidate();
        }
    }
}
