/*
 * Shows keyword strings as wrapping rows of inflated TextViews, like a flow layout. setKeywords
 * copies the names out of TopCategory objects, and refreshViews rebuilds one child per keyword,
 * all sharing a single click listener. onMeasure sizes each child to its content within the padded
 * bounds. onLayout places the children left to right, starting a new row when the next child would
 * pass the right padding, with spacing between items and between rows.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.TopCategory;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordView extends ViewGroup {

    public interface OnKeywordClickListener {
        void onKeywordClick(String keyword);
    }

    /**
     * Keyword texts in display order; refreshViews makes one child per entry, so index i here
     * matches keywordViews[i] and child i.
     */
    private List<String> keywords = new ArrayList<String>(10);
    private int spacing;

    /**
     * One instance is shared by every keyword view that refreshViews creates.
     */
    private View.OnClickListener itemClickListener = new KeywordClickListener(this);
    private TextView[] keywordViews;

    OnKeywordClickListener keywordClickListener;

    public SearchKeywordView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public SearchKeywordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public SearchKeywordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.SearchKeywordView, defStyle, 0);
        // Reads the first attribute of the SearchKeywordView styleable as a pixel offset,
        // defaulting to 0; since spacing starts at 0, a value of 0 causes no relayout.
        setSpacing(array.getDimensionPixelOffset(0, 0));
        array.recycle();
    }

    public void setKeywords(ArrayList<TopCategory> categories) {
        // Replaces rather than appends; an empty list leaves no keyword views after the refresh
        // below.
        keywords.clear();
        for (TopCategory category : categories) {
            keywords.add(category.name);
        }
        refreshViews();
    }

    public void refreshViews() {
        // Drops all old children before inflating new ones, so calling this twice never duplicates
        // keywords.
        removeAllViews();
        int size = keywords.size();
        keywordViews = new TextView[size];
        for (int i = 0; i < size; i ++) {
            TextView view = createKeywordView();
            view.setText(keywords.get(i));
            view.setOnClickListener(itemClickListener);
            addView(view);
            keywordViews[i] = view;
        }
    }

    public void setSpacing(int spacing) {
        if (this.spacing != spacing) {
            this.spacing = spacing;
            requestLayout();
        }
    }

    public TextView createKeywordView() {
        // Inflated without a parent, so the XML root's layout params are not applied; WRAP_CONTENT
        // params are set explicitly instead.
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.li_keyword, null);
        textView.setLayoutParams(
                new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
        );
        return textView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // Each child gets a WRAP_CONTENT spec bounded by this view's size minus padding, so with a
        // size limit a keyword never measures wider than the content area.
        int childWidthMeasureSpec = getChildMeasureSpec(
                widthMeasureSpec, getPaddingRight() + getPaddingLeft(), LayoutParams.WRAP_CONTENT);
        int childHeightMeasureSpec = getChildMeasureSpec(
                heightMeasureSpec,  getPaddingBottom() + getPaddingTop(), LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        // The base View measure takes this view's own size from the incoming specs and its minimum
        // size, not from the rows the children fill.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        int rightStop = getWidth()-getPaddingRight();

        for (int i = 0; i < count; i ++) {
            View view = getChildAt(i);
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();
            // Example: content width 300, spacing 10, three children 120 wide give x 0 and 130;
            // then 260 + 120 > 300, so the third starts a new row at x 0.
            if (xPos + viewWidth > rightStop) {
                // The row advance uses the height of the child that wraps, not the tallest child
                // on the previous row.
                yPos += viewHeight + spacing;
                xPos = getPaddingLeft();
            }
            view.layout(xPos, yPos, xPos + viewWidth, yPos + viewHeight);
            xPos += viewWidth + spacing;
        }
    }

    public void setOnKeywordClickListener(OnKeywordClickListener listener) {
        keywordClickListener = listener;
    }
}
