/*
 * Hides every child whenever its own measured height falls below 100dp, converted to pixels by
 * ScreenUtil, and shows them all again otherwise.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selvoza.easyapp.utils.ScreenUtil;

public class RecommandedStarsContainer extends FrameLayout {

	public RecommandedStarsContainer(Context context) {
		super(context);
	}

	public RecommandedStarsContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecommandedStarsContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int minimum = ScreenUtil.getInstance().dp2px(100);
		// Visibility is decided after super.onMeasure, so it uses this pass's measured height. The
		// change takes effect only in layouts that follow.
		if (getMeasuredHeight() < minimum) {
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setVisibility(GONE);
			}
		} else {
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setVisibility(VISIBLE);
			}
		}
	}

}
