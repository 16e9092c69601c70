/*
 * Implements the sliding foreground layer of a SwipeView: it hosts one child, and a horizontal
 * drag moves that child by scrolling the layer, uncovering the SwipeView's content at its left or
 * right edge. Touch events pass from onInterceptTouchEvent and onTouchEvent into onMotionDown,
 * canStartDrag and dragTo, which compute a clamped target scroll; computeScroll applies that
 * target while dragging. On release, springBack uses the OverScroller to animate the layer fully
 * open or closed, and computeScroll drives that animation until it ends. The state field (idle,
 * dragging or settling) ties these steps together.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

public class ScrollLayer extends ViewGroup {

	private static final int STATE_IDLE = 0;
	private static final int STATE_DRAGGING = 1;
	private static final int STATE_SETTLING = 2;

	/**
	 * The owning view. Its position chooses which edge a drag may open, and its hasContent gates
	 * all touch handling.
	 */
	SwipeView swipeView;

	/**
	 * Fraction of the range that a release must pass to open fully; a release short of it closes
	 * the layer.
	 */
	private float springBackRatio = 0.5f;
	private float touchSlop;
	/**
	 * Set on a down inside the child and cleared on up or cancel. canStartDrag does nothing while
	 * it is null.
	 */
	private float[] touchDownPoint; // 按下点

	private int[] scrollAtDragStart;
	private float[] dragStartPoint;
	private float[] lastMovePoint;
	private int[] scrollRange = new int[2];// 0:宽度，1：高度
	/**
	 * Copy of scrollRange taken when a drag begins. Clamping and springBack use this copy, so a
	 * layout pass during the gesture cannot move the limits.
	 */
	int[] scrollRangeAtDrag = new int[2];// 0:宽度，1：高度

	private int state = STATE_IDLE;

	OverScroller scroller;
	private GestureDetector gestureDetector;
	private GestureDetector.OnGestureListener gestureListener = new ScrollLayerGestureListener(
			this);

	private int dragOffset;
	private int targetScrollX;
	private int targetScrollY;

	public ScrollLayer(Context context, SwipeView parentSwipeView) {
		super(context);
		swipeView = parentSwipeView;
		final ViewConfiguration viewConfig = ViewConfiguration.get(getContext());
		touchSlop = viewConfig.getScaledTouchSlop();

		scroller = new OverScroller(context);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
	}

	public void setScrollRange(int width, int height) {
		scrollRange[0] = width;
		scrollRange[1] = height;
	}

	// debug log hook, currently a no-op
	private void logEvent(String event) {
	}

	/**
	 * Closes the layer with no animation. The state becomes idle before scrollTo, so computeScroll
	 * cannot lay a running settle animation over the reset.
	 */
	void reset() {
		dragOffset = 0;
		targetScrollY = 0;
		targetScrollX = 0;
		setState(STATE_IDLE);
		scrollTo(0, 0);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the first child is measured, and the layer takes exactly that child's size.
		View childView = getChildAt(0);
		if (childView == null) {
			setMeasuredDimension(0, 0);
		} else {
			ViewGroup.LayoutParams containerLayoutParams = childView.getLayoutParams();
			childView.measure(getChildMeasureSpec(widthMeasureSpec,
					getPaddingLeft() + getPaddingRight(),
					containerLayoutParams.width), getChildMeasureSpec(
					heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
					containerLayoutParams.height));

			setMeasuredDimension(childView.getMeasuredWidth(),
					childView.getMeasuredHeight());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		View contentView = getChildAt(0);

		if (contentView != null) {
			// The child fills the layer from its own origin; scrolling, not layout, is what moves
			// it.
			contentView.layout(0, 0, right - left, bottom - top);
		}
	}

	private boolean onMotionDown(float x, float y) {
		if (isSettling()) {
			return false;
		}

		// Event coordinates are local and unscrolled, so adding the scroll gives the point in the
		// child's space. For example, with the layer open on the left at scrollX -200 and a width
		// of 400, a tap at x 100 maps to -100 and falls outside the child.
		int visibleX = ((int) x) + getScrollX();
		int visibleY = ((int) y) + getScrollY();

		if (visibleX >= 0 && visibleX <= getWidth() && visibleY >= 0 && visibleY <= getHeight()) {
			touchDownPoint = new float[] { x, y };
			logEvent("-------- onMotionDown true");
			return true;
		} else {
			logEvent("-------- onMotionDown false");
			return false;
		}
	}

	private void resetTouch() {
		touchDownPoint = null;
		dragStartPoint = null;
		lastMovePoint = null;
		scrollAtDragStart = null;

		if (isDragging()) {
			setState(STATE_IDLE);
		}
	}

	private boolean canStartDrag(float x, float y) {
		if (touchDownPoint == null) {
			return false;
		}

		final float dx = x - touchDownPoint[0];
		final float dy = y - touchDownPoint[1];

		boolean canStart = false;

		// Left edge: a swipe right is allowed while the layer is not fully open (-scrollX below
		// the range), and a swipe left only while it is partly open.
		if (swipeView.position == SwipeView.POSITION_LEFT && scrollRange[0] > 0) {
			canStart = (dx > touchSlop && -getScrollX() < scrollRange[0])
					|| (dx < -touchSlop && -getScrollX() > 0);
		} else if (swipeView.position == SwipeView.POSITION_RIGHT && scrollRange[0] > 0) {
			canStart = (dx < -touchSlop && getScrollX() < scrollRange[0])
					|| (dx > touchSlop && getScrollX() > 0);
		} else if (swipeView.position == SwipeView.POSITION_BOTTOM && dy > touchSlop && scrollRange[1] > 0) {
			canStart = false;
		} else if (swipeView.position == SwipeView.POSITION_TOP && dy < -touchSlop && scrollRange[1] > 0) {
			canStart = false;
		}

		if (canStart) {
			// The range is snapshotted before startDrag, so the whole gesture uses one set of
			// limits.
			scrollRangeAtDrag[0] = scrollRange[0];
			scrollRangeAtDrag[1] = scrollRange[1];
			startDrag(x, y);
			dragTo(x, y);
		}

		return canStart;
	}

	private void startDrag(float x, float y) {
		dragStartPoint = new float[] { x, y };
		lastMovePoint = new float[] { x, y };
		scrollAtDragStart = new int[] { getScrollX(), getScrollY() };
		setState(STATE_DRAGGING);
	}

	private int updateScrollTarget(float x, float y) {
		// The raw scroll is the scroll at drag start plus how far the finger has moved back from
		// the drag origin.
		int dxDelta = (int) (dragStartPoint[0] - x);
		int dyDelta = (int) (dragStartPoint[1] - y);
		dxDelta = dxDelta + scrollAtDragStart[0];
		dyDelta = dyDelta + scrollAtDragStart[1];

		final int lx = scrollRangeAtDrag[0];
		int result = 0;

		boolean min = false;
		boolean max = false;

		switch (swipeView.position) {
		case SwipeView.POSITION_TOP:
			break;
		case SwipeView.POSITION_BOTTOM:
			break;
		case SwipeView.POSITION_LEFT:
			// With a range of 200, a start scroll of 0 and an origin at x 100: a finger at 250
			// gives a target of -150. A finger at 400 gives a raw value of -300, which clamps to
			// -200 and sets min.
			min = dxDelta < -lx;
			max = dxDelta > 0;
			targetScrollX = Math.min(Math.max(-lx, dxDelta), 0);
			targetScrollY = scrollAtDragStart[1];
			dragOffset = -targetScrollX;

			result = max ? -1 : (min ? 1 : 0);

			break;
		case SwipeView.POSITION_RIGHT:
			min = dxDelta < 0;
			max = dxDelta > lx;
			targetScrollX = Math.min(Math.max(0, dxDelta), lx);
			targetScrollY = scrollAtDragStart[1];
			dragOffset = targetScrollX;

			result = max ? -1 : (min ? 1 : 0);

			break;

		}

		return result;
	}

	private void dragTo(final float x, final float y) {
		if (lastMovePoint[0] == x && lastMovePoint[1] == y) {
			return;
		}

		int delta = updateScrollTarget(x, y);

		// While the value is clamped, the drag origin follows the finger. Movement beyond a limit
		// is therefore discarded, and reversing direction responds at once instead of first
		// unwinding the overshoot.
		if (delta != 0) {
			dragStartPoint[0] += x - lastMovePoint[0];
			dragStartPoint[1] += y - lastMovePoint[1];
		}

		// The redraw lets computeScroll apply the new target.
		if (getScrollX() != targetScrollX || getScrollY() != targetScrollY) {
			invalidate();
		}

		lastMovePoint[0] = x;
		lastMovePoint[1] = y;
	}

	private void onDragIgnored(float x, float y) {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
		if (!swipeView.hasContent()) {
			return intercept;
		}

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			logEvent("onInterceptTouchEvent      DOWN");
			onMotionDown(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			logEvent("onInterceptTouchEvent      MOVE");
			intercept = canStartDrag(event.getX(), event.getY());

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			logEvent("onInterceptTouchEvent      UP");
			resetTouch();
			break;
		default:
			break;
		}

		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!swipeView.hasContent()) {
			return false;
		}

		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			logEvent("onTouchEvent      DOWN");
			return onMotionDown(event.getX(), event.getY());
		case MotionEvent.ACTION_MOVE:
			logEvent("onTouchEvent      MOVE");
			// Moves that arrive before any drag has started, for example when no child consumed
			// the down, can still begin one here.
			if (isDragging()) {
				dragTo(event.getX(), event.getY());
			} else {
				if (canStartDrag(event.getX(), event.getY())) {
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			logEvent("onTouchEvent      UP");
			resetTouch();

			// Any release with no animation running settles, even after a plain tap, so a partly
			// open layer always snaps to an edge.
			if (!isSettling()) {
				springBack();
			}
			break;
		default:
			break;
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		switch (state) {
		case STATE_SETTLING:
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), scroller.getCurrY());
				invalidate();
			} else {
				setState(STATE_IDLE);
			}
			break;
		case STATE_DRAGGING:
			scrollTo(targetScrollX, targetScrollY);
			break;
		case STATE_IDLE:
			break;
		}
	}

	/**
	 * Picks the nearer edge using springBackRatio and passes it to OverScroller.springBack as both
	 * the minimum and the maximum, so the animation ends exactly on that edge.
	 */
	private void springBack() {
		setState(STATE_SETTLING);
		int startX = getScrollX();
		int startY = getScrollY();
		int targetX = 0, targetY = 0;

		switch (swipeView.position) {
		case SwipeView.POSITION_TOP:
		case SwipeView.POSITION_BOTTOM:
			break;
		case SwipeView.POSITION_LEFT:
			// With a range of 200 and a ratio of 0.5: a release at -120 passes -100 and opens to
			// -200, while a release at -80 closes to 0.
			if (startX < -scrollRangeAtDrag[0] * springBackRatio) {
				targetX = -scrollRangeAtDrag[0];
			}
			targetY = startY;
			scroller.springBack(startX, startY, targetX, targetX, targetY, targetY);
			invalidate();
			break;
		case SwipeView.POSITION_RIGHT:
			if (startX > scrollRangeAtDrag[0] * springBackRatio) {
				targetX = scrollRangeAtDrag[0];
			}
			targetY = startY;
			scroller.springBack(startX, startY, targetX, targetX, targetY, targetY);
			invalidate();
			break;
		}
	}

	void setState(int newState) {
		if (state != newState) {
			int oldState = state;
			state = newState;
			onStateChanged(oldState, state);
		}
	}

	private boolean isDragging() {
		return state == STATE_DRAGGING;
	}

	final boolean isSettling() {
		return state == STATE_SETTLING;
	}

	/**
	 * While dragging, ancestors are asked not to intercept, so a parent scroll view cannot take
	 * the gesture. The request is lifted when the drag ends.
	 */
	private void onStateChanged(int oldState, int newState) {

		if (oldState == STATE_DRAGGING) {
			requestDisallowInterceptTouchEvent(false);
		}
		if (newState == STATE_DRAGGING) {
			requestDisallowInterceptTouchEvent(true);
		}
	}

}
