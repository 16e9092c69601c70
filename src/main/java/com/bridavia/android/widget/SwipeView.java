/*
 * Stacks two layers: a FrameLayout underneath that holds the content view, and a ScrollLayer on
 * top that the user slides horizontally to reveal that content at one edge. position picks the
 * edge, sets the content's gravity and tells the ScrollLayer which drag direction opens it. After
 * construction, every addView call, including children inflated from XML, is routed into the
 * ScrollLayer, so those children form the sliding foreground. On layout, the ScrollLayer's scroll
 * range is set to the content's measured size, capped at this view's size.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridavia.android.R;

public class SwipeView extends ViewGroup {

	public static final int POSITION_LEFT = 1;
	public static final int POSITION_TOP = 2;
	public static final int POSITION_RIGHT = 3;
	public static final int POSITION_BOTTOM = 4;

	private ScrollLayer scrollLayer;
	private FrameLayout contentContainer;
	private View content;
	/**
	 * Read directly by ScrollLayer. It always holds one of the four constants, because setPosition
	 * maps any other value to left.
	 */
	int position;

	private boolean ready;

	public SwipeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public SwipeView(Context context) {
		super(context);
		initView(context, null, 0);
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {
		// 滚动布局
		scrollLayer = new ScrollLayer(context, this);

		// 内容布局
		contentContainer = new FrameLayout(context);
		contentContainer.setBackgroundColor(0xFFFFFF00);

		// While ready is false, the overridden addView methods add to this view itself. The
		// container is added first so that the layer draws over it.
		ready = false;
		addView(contentContainer);
		addView(scrollLayer);
		ready = true;
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeView, defStyle, 0);
		// Position is set before the content, so the content's gravity is applied with the right
		// edge as soon as the content exists. Left is the default.
		setPosition(a.getInt(0, POSITION_LEFT));
		setContentLayout(a.getResourceId(1, 0));
		
		a.recycle();
	}

	/**
	 * The switch normalises the parameter before it is compared with the field, so unknown values
	 * become left.
	 */
	public void setPosition(int position) {
		switch (position) {
		case POSITION_TOP:
			position = POSITION_TOP;
			break;
		case POSITION_RIGHT:
			position = POSITION_RIGHT;
			break;
		case POSITION_BOTTOM:
			position = POSITION_BOTTOM;
			break;
		case POSITION_LEFT:
		default:
			position = POSITION_LEFT;
			break;
		}
		if (this.position != position) {
			this.position = position;
			applyLayoutParams();
			requestLayout();
			invalidate();
		}
	}

	public boolean hasContent() {
		return content != null;
	}

	public void setContent(View view) {
		// Passing the same view again does nothing; otherwise the old content is removed from the
		// container before the new view is added.
		if (content != view) {
			if (content != null) {
				contentContainer.removeView(content);
			}
			content = view;
			contentContainer.addView(content);
			applyLayoutParams();
		}
	}

	/**
	 * Width and height are set only when the view has no params yet: full width for top and
	 * bottom, full height for left and right. Existing sizes are kept and only the gravity
	 * changes, pinning the content to the chosen edge.
	 */
	private void applyLayoutParams() {
		if (content == null) {
			return;
		}
		boolean init = false;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new FrameLayout.LayoutParams(0, 0);
			init = true;
		}

		switch (position) {
		case POSITION_TOP:
			if (init) {
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			break;
		case POSITION_RIGHT:
			if (init) {
				layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			}
			layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			break;
		case POSITION_BOTTOM:
			if (init) {
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			break;
		case POSITION_LEFT:
			if (init) {
				layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			}
			layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			break;
		default:
			break;
		}

		content.setLayoutParams(layoutParams);
	}

	public void setContentLayout(int resId) {
		// Zero or negative ids are ignored, so a missing attribute leaves the content unset.
		if (resId > 0) {
			// Inflating with the container as parent, but not attached to it, gives the view
			// FrameLayout params, which applyLayoutParams then adjusts.
			View child = LayoutInflater.from(getContext()).inflate(resId, contentContainer, false);
			setContent(child);
		}
	}

	public void resetScroll() {
		scrollLayer.reset();
	}

	/**
	 * Both layers share the padded origin and the same size, so the container sits directly under
	 * the layer.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		scrollLayer.layout(left, top, left + scrollLayer.getMeasuredWidth(), top + scrollLayer.getMeasuredHeight());
		// For example, content measured 240 wide in a view 200 wide gives a range of 200.
		if (content != null) {
			scrollLayer.setScrollRange(
					Math.min(content.getMeasuredWidth(), getMeasuredWidth()),
					Math.min(content.getMeasuredHeight(), getMeasuredHeight()));
		}
		
		contentContainer.layout(left, top, left + contentContainer.getMeasuredWidth(), top 
				+ contentContainer.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The layer fills the space inside the padding. Measuring the container afterwards also
		// measures the content, whose size onLayout then reads.
		scrollLayer.measure(getChildMeasureSpec(widthMeasureSpec,
				getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT),
				getChildMeasureSpec(heightMeasureSpec, getPaddingTop()
						+ getPaddingBottom(), LayoutParams.MATCH_PARENT));

		// This view takes the layer's size plus padding, and the container is then forced to exactly
		// the layer's size.
		setMeasuredDimension(scrollLayer.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(),
				scrollLayer.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());

		// 重新测量内容视图
		contentContainer.measure(
				MeasureSpec.makeMeasureSpec(scrollLayer.getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(scrollLayer.getMeasuredHeight(), MeasureSpec.EXACTLY));
	}
	
	@Override
	public void addView(View child) {
		// Before initialisation finishes, views go to this view itself. Afterwards they go into
		// the layer, which measures and lays out only its first child.
		if (ready) {
			scrollLayer.addView(child);
		} else {
			super.addView(child);
		}
	}
	
	@Override
	public void addView(View child, int index) {
		if (ready) {
			scrollLayer.addView(child, index);
		} else {
			super.addView(child, index);
		}
	}
	
	@Override
	public void addView(View child, LayoutParams params) {
		if (ready) {
			scrollLayer.addView(child, params);
		} else {
			super.addView(child, params);
		}
	}
	
	@Override
	public void addView(View child, int index, LayoutParams params) {
		if (ready) {
			scrollLayer.addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

}
