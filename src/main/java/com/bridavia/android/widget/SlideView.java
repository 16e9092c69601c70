/*
 * Hosts a front view plus optional left and right menu views and slides the front aside to reveal
 * a menu, either by dragging or through the open and close methods. A single signed offset holds
 * the state: 0 is closed, 1 is the left menu fully open and -1 is the right menu fully open. The
 * touch methods turn horizontal motion into offset through updateDrag; then settle or finishDrag
 * picks an end state, and startAnimation hands it to onDraw. onDraw advances offset by elapsed
 * time and posts frames until it reaches a rest value. drawChild passes offset to
 * ShadowSlideDrawer, which scales, translates, fades and shades the children.
 */
package com.bridavia.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.bridavia.android.R;

import java.util.HashMap;
import java.util.Map;

public class SlideView extends ViewGroup {

    /**
     * How a touch that starts on a registered view is handled while both menus are closed.
     */
    public enum SlideMode {
        /**
         * Takes over the touch as soon as it goes down on the registered view.
         */
        ALWAYS,
        /**
         * shouldInterceptDown treats AUTO and both directional values alike: it remembers the
         * view, and the gesture is only taken over once the finger moves horizontally past the
         * touch slop.
         */
        AUTO,
        AUTO_LEFT,
        AUTO_RIGHT
    }

    /**
     * Per-child draw hooks that receive the current offset; returning false makes drawChild skip
     * that child.
     */
    public static interface SlideViewDrawer {
        boolean drawFront(Canvas canvas, View view, float drawerStatus);
        boolean drawLeftMenu(Canvas canvas, View view, float drawerStatus);
        boolean drawRightMenu(Canvas canvas, View view, float drawerStatus);
    }

    // Animation direction: STATE_OPEN_LEFT moves the offset down, STATE_OPEN_RIGHT moves it up.
    private static final byte STATE_OPEN_LEFT = 1;
    private static final byte STATE_OPEN_RIGHT = 2;

    /**
     * Ids assigned to the views passed to setFrontView, setLeftMenuView and setRightMenuView.
     */
    public static final int FRONT_ID = R.id.front;

    public static final int LEFT_MENU_ID = R.id.left_menu;

    public static final int RIGHT_MENU_ID = R.id.right_menu;

    /**
     * Default fraction of the content width that a menu occupies; also the default front scale
     * when a menu is fully open.
     */
    public static final float DEFAULT_LEFT_RATIO = 0.66F;

    public static final float DEFAULT_RIGHT_RATIO = 0.66F;

    /**
     * True from the moment horizontal motion passes the touch slop until finishDrag; while set,
     * updateDrag moves offset with the finger.
     */
    private boolean dragging;

    /**
     * The x position, in this view's coordinates, that maps to offset 0 during a drag; see
     * anchorDrag.
     */
    private int dragAnchor;

    private byte animState;

    /**
     * Positive values move toward the left menu and negative toward the right. isLeftMenuOpen and
     * isRightMenuOpen compare it for exact equality, so only clamped or animated end values count
     * as open.
     */
    private float offset;

    private boolean leftMenuEnabled;

    private boolean rightMenuEnabled;

    /**
     * Together with animStartTime, the offset and AnimationUtils time when the current animation
     * began; onDraw derives each frame's offset from these instead of stepping it.
     */
    private float animStartOffset;

    private long animStartTime;

    private boolean animating;

    /**
     * Both durations are the time in ms to travel an offset distance of 1; a shorter distance
     * takes proportionally less, e.g. closing from 0.4 takes 120 ms.
     */
    private long openDuration = 300L;

    private long closeDuration = 300L;

    private ViewGroup.OnHierarchyChangeListener hierarchyListener =
            new SlideViewHierarchyListener(this);

    private SlideViewDrawer drawer;

    private GestureDetector gestureDetector;

    private GestureDetector.OnGestureListener gestureListener = new SlideViewGestureListener(this);

    /**
     * leftRatio and rightRatio set the menu widths and where the front's edge comes to rest;
     * leftScale and rightScale set the front's size when a menu is fully open.
     */
    private float leftRatio = DEFAULT_LEFT_RATIO;

    private float rightRatio = DEFAULT_RIGHT_RATIO;

    private float leftScale = DEFAULT_LEFT_RATIO;

    private float rightScale = DEFAULT_RIGHT_RATIO;

    /**
     * Half the layout width, set in onLayout; dragging by this many pixels changes offset by 1.
     */
    private float halfWidth;

    /**
     * Front rectangle after its scale and translation, refreshed by drawFront and
     * computeFrontBounds.
     */
    private RectF frontBounds = new RectF();

    /**
     * Set from a down until the tracked pointer lifts; the open and close methods refuse to act
     * while it is set.
     */
    private boolean touchActive;

    /**
     * Views registered through addModeForView, checked on each down while both menus are closed.
     */
    private Map<View, SlideMode> modes = new HashMap<View, SlideMode>(5);

    /**
     * Registered view under the last down whose mode waits for slop; while null, a move never
     * starts a drag from onInterceptTouchEvent.
     */
    private View touchedView;

    private SlideMode touchedMode;

    /**
     * Set when a down lands on the front while a menu is fully open; an up without a drag then
     * closes that menu in finishDrag.
     */
    private boolean tapPending;

    View frontView;

    View leftMenuView;

    View rightMenuView;

    private int[] lastPosition = new int[2];

    // -1 while no pointer is tracked
    private int activePointerId = -1;

    int minFlingVelocity;

    private int touchSlop;

    private int downX;

    private int downY;

    /**
     * Last x passed to updateDrag; reset to Integer.MIN_VALUE in finishDrag so the first x of the
     * next gesture is never treated as a repeat.
     */
    private int lastDragX = Integer.MIN_VALUE;

    /**
     * When set, settle animates in the direction of pendingState instead of snapping to the
     * nearest rest value, then clears it.
     */
    boolean pendingSettle;

    byte pendingState;

    public SlideView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // The drawer is fixed here, and drawChild always delegates to it.
        drawer = new ShadowSlideDrawer(getContext());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        setOnHierarchyChangeListener(hierarchyListener);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        // onDraw advances the animation, so it must run even without a background.
        setWillNotDraw(false);
    }

    public void setLeftRatio(float ratio) {
        // A change only schedules a redraw; drawFront reads the new value on the next frame.
        if (leftRatio != ratio) {
            leftRatio = ratio;
            invalidate();
        }
    }

    public void setRightRatio(float ratio) {
        if (rightRatio != ratio) {
            rightRatio = ratio;
            invalidate();
        }
    }

    public void setLeftScale(float scale) {
        if (leftScale != scale) {
            leftScale = scale;
            invalidate();
        }
    }

    public void setRightScale(float scale) {
        if (rightScale != scale) {
            rightScale = scale;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        if (frontView != null) {
            // checkLayoutParams makes addView convert other params to MarginLayoutParams, which
            // these casts rely on.
            MarginLayoutParams lp = (MarginLayoutParams) frontView.getLayoutParams();
            int horizontalPadding = paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin;
            int verticalPadding = paddingTop + paddingBottom + lp.topMargin + lp.bottomMargin;
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding, lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height);
            frontView.measure(childWidthSpec, childHeightSpec);
            // getDefaultSize uses the front's size only for an UNSPECIFIED spec; AT_MOST and
            // EXACTLY take the spec size.
            setMeasuredDimension(
                    getDefaultSize(frontView.getMeasuredWidth() + horizontalPadding, widthMeasureSpec),
                    getDefaultSize(frontView.getMeasuredHeight() + verticalPadding, heightMeasureSpec)
            );
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // Content width after padding, used to narrow each menu to its ratio.
        int width = getMeasuredWidth() - paddingLeft - paddingRight;

        if (leftMenuView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) leftMenuView.getLayoutParams();
            // The unused (1 - ratio) share of the content is added as padding, leaving the menu at
            // most ratio of it. Example: width 720, no padding or margins, leftRatio 0.66 give
            // (int) (720 * 0.34) = 244, so the menu may be up to 476 wide.
            int horizontalPadding = paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin + (int) (width * (1.0F - leftRatio));
            int verticalPadding = paddingTop + paddingBottom + lp.topMargin + lp.bottomMargin;
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding, lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height);
            leftMenuView.measure(childWidthSpec, childHeightSpec);
        }

        if (rightMenuView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) rightMenuView.getLayoutParams();
            int horizontalPadding = paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin + (int) (width * (1.0F - rightRatio));
            int verticalPadding = paddingTop + paddingBottom + lp.topMargin + lp.bottomMargin;
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding, lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height);
            rightMenuView.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int w = getWidth() - paddingLeft - paddingRight;

        if (frontView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) frontView.getLayoutParams();
            // The front fills the padded area minus its margins; its slide is applied later as
            // translation and scale in drawFront, not here.
            frontView.layout(
                    paddingLeft + lp.leftMargin,
                    paddingTop + lp.topMargin,
                    width - paddingRight - lp.rightMargin,
                    height - paddingBottom - lp.bottomMargin
            );
        }

        if (leftMenuView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) leftMenuView.getLayoutParams();
            // The left menu is pinned to the left and ends where the unused (1 - leftRatio) share
            // of the content begins; the right menu below mirrors this from the right.
            int toR = width - paddingRight - ((int) (w * (1.0F - leftRatio))) - lp.rightMargin;
            leftMenuView.layout(
                    paddingLeft + lp.leftMargin,
                    paddingTop + lp.topMargin,
                    toR,
                    height - paddingBottom + lp.bottomMargin
            );
        }

        if (rightMenuView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) rightMenuView.getLayoutParams();
            int toL = paddingLeft + ((int) (w * (1.0F - rightRatio))) + lp.leftMargin;
            rightMenuView.layout(toL, paddingTop + lp.topMargin,
                    width - paddingRight - lp.rightMargin,
                    height - paddingBottom + lp.bottomMargin);
        }

        // Set after each layout, so updateDrag and anchorDrag scale offset by the current width.
        halfWidth = (float) width / 2.0F;
    }

    public void addModeForView(View view, SlideMode mode) {
        modes.put(view, mode);
    }

    public void removeModeForView(View view) {
        modes.remove(view);
    }

    /**
     * Decides on a down whether to take the gesture. A running animation is always taken so that
     * onTouchEvent can stop it. When both menus are closed, only the first registered view under
     * the point counts: ALWAYS takes the gesture now, and the AUTO modes defer to the move
     * handling in onInterceptTouchEvent. When a menu is fully open, a down on the front is taken
     * as a possible tap to close it.
     */
    private boolean shouldInterceptDown(MotionEvent ev) {
        boolean intercept = false;
        if (animating) {
            intercept = true;
        } else {
            touchedView = null;
            if (offset == 0.0F) {
                // HashMap iteration order is unspecified, so if registered views overlap, which
                // one wins is not fixed.
                for (View view : modes.keySet()) {
                    if (isPointInView(ev, view)) {
                        SlideMode mode = modes.get(view);
                        switch (mode) {
                            case ALWAYS:
                                return true;
                            case AUTO:
                            case AUTO_LEFT:
                            case AUTO_RIGHT:
                                touchedView = view;
                                touchedMode = mode;
                        }
                        break;
                    }
                }
            } else if (offset == 1.0F || offset == -1.0F) {
                computeFrontBounds(frontBounds);
                if (frontBounds.contains(ev.getX(), ev.getY())) {
                    intercept = true;
                    tapPending = true;
                }
            }
        }

        return intercept;
    }

    /**
     * Compares raw screen coordinates with the view's screen position, so it works for views
     * nested at any depth; points on the edges count as outside.
     */
    private static boolean isPointInView(MotionEvent ev, View view) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        float rawX = ev.getRawX();
        float rawY = ev.getRawY();
        return rawX > position[0] &&
                rawX < (position[0] + view.getWidth()) &&
                rawY > position[1] &&
                rawY < (position[1] + view.getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // The down position is stored here because the down branch of onTouchEvent reuses
                // it for startDrag.
                activePointerId = ev.getPointerId(0);

                downX = (int) ev.getX();
                downY = (int) ev.getY();

                touchActive = true;
                intercepted = shouldInterceptDown(ev);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For ACTION_UP and ACTION_CANCEL the action index is 0. State resets only when
                // the lifted pointer is the tracked one, so lifting a second finger does not end
                // the gesture.
                int pointerIndex = ev.getActionIndex();
                int pointerId = ev.getPointerId(pointerIndex);
                if (activePointerId == pointerId) {
                    activePointerId = -1;
                    touchActive = false;
                    tapPending = false;
                }
                intercepted = false;
                break;

            case MotionEvent.ACTION_MOVE:
                int pointer = ev.findPointerIndex(activePointerId);
                if (pointer >= 0) {
                    int x = (int) ev.getX(pointer);
                    int y = (int) ev.getY(pointer);
                    // Only horizontal distance counts, so a move with little sideways travel stays
                    // with the children however far it goes vertically.
                    int xDiff = Math.abs(x - downX);
                    // Slop is sufficiently crossed and the touched view is registered.
                    if (xDiff > touchSlop && touchedView != null) {
                        // start drag action
                        lastPosition[0] = x;
                        lastPosition[1] = y;
                        // Anchoring at the current x keeps offset unchanged at the takeover, so
                        // the front does not jump.
                        anchorDrag(x);
                        dragging = true;
                        intercepted = true;
                    } else {
                        intercepted = false;
                    }
                } else {
                    intercepted = false;
                }
                break;
            default:
                intercepted = false;
                break;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event first, whichever branch follows.
        gestureDetector.onTouchEvent(ev);
        boolean consumed;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                consumed = true;
                // Uses the down position recorded in onInterceptTouchEvent; startDrag only acts
                // while an animation runs, freezing it at the current offset and turning it into a
                // drag.
                startDrag(downX, downY, false);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pointerIndex = ev.getActionIndex();
                int pointerId = ev.getPointerId(pointerIndex);
                if (activePointerId == pointerId) {
                    consumed = true;
                    // The final position is applied before finishDrag, so settle sees the offset
                    // under the lifted finger.
                    updateDrag((int) ev.getX(pointerIndex), (int) ev.getY(pointerIndex), false);
                    finishDrag((int) ev.getX(pointerIndex), (int) ev.getY(pointerIndex), false);
                    activePointerId = -1;
                    touchActive = false;
                    tapPending = false;
                } else {
                    consumed = false;
                }
                break;

            case MotionEvent.ACTION_MOVE: {
                consumed = true;
                int pointer = ev.findPointerIndex(activePointerId);
                if (pointer >= 0) {
                    updateDrag((int) ev.getX(pointer), (int) ev.getY(pointer), false);
                }
                break;
            }
            default:
                consumed = false;
                break;
        }
        return consumed;
    }

    private void startDrag(int x, int y, boolean restrained) {
        if (animating) {
            lastPosition[0] = x;
            lastPosition[1] = y;
            anchorDrag(x);
            dragging = true;
            animating = false;
        }
    }

    private void updateDrag(int x, int y, boolean restrained) {
        // Skipping repeated x values means a purely vertical move does no work.
        if (x == lastDragX) {
            return;
        }

        if (!dragging) {
            if (Math.abs(x - downX) > touchSlop) {
                lastPosition[0] = x;
                lastPosition[1] = y;
                anchorDrag(x);
                dragging = true;
            }
        } else {
            // Example: halfWidth 360, anchor 100 and x 280 give offset 0.5.
            offset = (x - dragAnchor) / halfWidth;
            // The upper bound is 1 only if the left menu can open and the lower bound is -1 only
            // if the right one can; otherwise the drag stops at 0 on that side.
            float minOffset = isLeftMenuOpenable() ? 1.0F : 0.0F;
            float maxOffset = isRightMenuOpenable() ? -1.0F : 0.0F;

            if (offset > minOffset) {
                offset = minOffset;
                // Re-anchoring at the clamp makes a move back reduce offset at once, instead of
                // first covering the overshoot.
                anchorDrag(x);
            }
            if (offset < maxOffset) {
                offset = maxOffset;
                anchorDrag(x);
            }

            invalidate();
        }
        lastDragX = x;
    }

    private void finishDrag(int x, int y, boolean restrained) {
        if (dragging) {
            dragging = false;
            settle();
        } else if (tapPending) {
            if (offset == 1.0F) {
                animateFromState(STATE_OPEN_LEFT);
            } else if (offset == -1.0F) {
                animateFromState(STATE_OPEN_RIGHT);
            }
        }
        lastDragX = Integer.MIN_VALUE;
    }

    private void anchorDrag(int x) {
        // Chosen so that (x - dragAnchor) / halfWidth equals the current offset. Example: offset
        // 0.5, halfWidth 360 and x 400 give anchor 220; x 490 then gives offset 0.75.
        dragAnchor = x - ((int) (offset * halfWidth));
    }

    private void settle() {
        if (pendingSettle) {
            // Skips a pending direction that would open, from the closed state, a menu that cannot
            // open; STATE_OPEN_RIGHT raises offset toward the left menu and STATE_OPEN_LEFT lowers
            // it toward the right.
            if ((!isLeftMenuOpenable() && offset == 0.0F && pendingState == STATE_OPEN_RIGHT) ||
                    (!isRightMenuOpenable() && offset == 0.0F && pendingState == STATE_OPEN_LEFT)) {
                // noop
            } else {
                startAnimation(pendingState, offset);
            }
            pendingSettle = false;
        } else {
            // Without a pending direction, a partial offset snaps to the nearest rest value: 0.3
            // animates down to 0, 0.7 up to 1 and -0.6 down to -1; values already at 0, 1 or -1
            // need no animation.
            if (offset != 0.0F && offset != 1.0F && offset != -1.0F) {
                if (Math.abs(offset) < 0.5F) {
                    startAnimation(offset > 0.0F ? STATE_OPEN_LEFT : STATE_OPEN_RIGHT, offset);
                } else {
                    startAnimation(offset > 0.0F ? STATE_OPEN_RIGHT : STATE_OPEN_LEFT, offset);
                }
            }
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean draw = true;
        if (child == frontView) {
            draw = drawer.drawFront(canvas, child, offset);
        } else if (child == leftMenuView) {
            draw = drawer.drawLeftMenu(canvas, child, offset);
        } else if (child == rightMenuView) {
            draw = drawer.drawRightMenu(canvas, child, offset);
        }

        if (draw) {
            return super.drawChild(canvas, child, drawingTime);
        } else {
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each frame recomputes offset from elapsed time at 1 / duration per ms and stops at the
        // next rest value. Example: starting at 0 with STATE_OPEN_RIGHT and openDuration 300,
        // offset is 0.5 after 150 ms and clamps to 1 at 300 ms.
        if (animating) {
            long time = AnimationUtils.currentAnimationTimeMillis() - animStartTime;
            if (animState == STATE_OPEN_RIGHT) {
                // A negative start means the right menu is closing, so the move stops at 0 instead
                // of carrying on to 1.
                if (animStartOffset < 0.0F) {
                    offset = animStartOffset + ((float)time / (float)closeDuration);
                    if (offset > 0.0F) {
                        offset = 0.0F;
                        animating = false;
                    }
                } else {
                    offset = animStartOffset + ((float)time / (float)openDuration);
                    if (offset > 1.0F) {
                        offset = 1.0F;
                        animating = false;
                    }
                }
            } else if (animState == STATE_OPEN_LEFT) {
                if (animStartOffset > 0.0F) {
                    offset = animStartOffset - ((float)time / (float)closeDuration);
                    if (offset < 0.0F) {
                        offset = 0.0F;
                        animating = false;
                    }
                } else {
                    offset = animStartOffset - ((float)time / (float)openDuration);
                    if (offset < -1.0F) {
                        offset = -1.0F;
                        animating = false;
                    }
                }
            }
        }

        if (animating) {
            // Keeps frames coming until offset reaches its end; without this repost the animation
            // would stall after one frame.
            ViewCompat.postInvalidateOnAnimation(this);
        }

        super.onDraw(canvas);
    }

    /**
     * Triggers to open left menu. If this method is invoked during another animation or
     * drag behavior, it will be ignored.
     *
     * @return {@code true} if open action will be triggered, {@code false} otherwise.
     */
    public boolean openLeftMenu() {
        if (touchActive || animating) {
            return false;
        }
        if (!isLeftMenuOpenable()) {
            return false;
        }
        if (offset == 0.0F) {
            // Only starts from fully closed; STATE_OPEN_RIGHT raises offset from 0 to 1, which
            // reveals the left menu.
            animateToState(STATE_OPEN_RIGHT);
            return true;
        }
        return false;
    }

    /**
     * Triggers to open right menu. If this method is invoked during another animation or
     * drag behavior, it will be ignored.
     *
     * @return {@code true} if open action will be triggered, {@code false} otherwise.
     */
    public boolean openRightMenu() {
        if (touchActive || animating) {
            return false;
        }
        if (!isRightMenuOpenable()) {
            return false;
        }
        if (offset == 0.0F) {
            // STATE_OPEN_LEFT lowers offset from 0 to -1, which reveals the right menu.
            animateToState(STATE_OPEN_LEFT);
            return true;
        }
        return false;
    }

    /**
     * Triggers to close left menu. If this method is invoked during another animation or
     * drag behavior, it will be ignored.
     *
     * @return {@code true} if close action will be triggered, {@code false} otherwise.
     */
    public boolean closeLeftMenu() {
        if (touchActive || animating ) {
            return false;
        }
        if (offset == 1.0F) {
            // Starts from 1 and lowers offset to 0.
            animateFromState(STATE_OPEN_LEFT);
            return true;
        }
        return false;
    }

    /**
     * Triggers to close right menu. If this method is invoked during another animation or
     * drag behavior, it will be ignored.
     *
     * @return {@code true} if close action will be triggered, {@code false} otherwise.
     */
    public boolean closeRightMenu() {
        if (touchActive || animating) {
            return false;
        }
        if (offset == -1.0F) {
            animateFromState(STATE_OPEN_RIGHT);
            return true;
        }
        return false;
    }

    private void animateToState(byte state) {
        startAnimation(state, 0.0F);
    }

    private void animateFromState(byte state) {
        // Starts from the fully open value of the menu being closed: STATE_OPEN_LEFT closes the
        // left menu from 1, and STATE_OPEN_RIGHT closes the right one from -1.
        float offset = state == STATE_OPEN_LEFT ? 1.0F : -1.0F;
        startAnimation(state, offset);
    }

    /**
     * Only records the start; onDraw runs the animation after the invalidate.
     */
    private void startAnimation(byte state, float offset) {
        animState = state;
        animStartOffset = offset;
        animStartTime = AnimationUtils.currentAnimationTimeMillis();
        animating = true;
        invalidate();
    }

    public View getFrontView() {
        return frontView;
    }

    public void setFrontView(View view) {
        if (frontView != view) {
            // The fixed id replaces any id the view had before it is added.
            view.setId(FRONT_ID);
            removeView(frontView);
            frontView = view;
            addView(view);
        }
    }

    public View getLeftMenuView() {
        return leftMenuView;
    }

    public void setLeftMenuView(View view) {
        if (leftMenuView != view) {
            view.setId(LEFT_MENU_ID);
            removeView(leftMenuView);
            leftMenuView = view;
            addView(view);
        }
    }

    public View getRightMenuView() {
        return rightMenuView;
    }

    public void setRightMenuView(View view) {
        if (rightMenuView != view) {
            view.setId(RIGHT_MENU_ID);
            removeView(rightMenuView);
            rightMenuView = view;
            addView(view);
        }
    }

    public boolean isLeftMenuEnabled() {
        return leftMenuEnabled;
    }

    public void setLeftMenuEnabled(boolean leftMenuEnabled) {
        this.leftMenuEnabled = leftMenuEnabled;
    }

    public boolean isRightMenuEnabled() {
        return rightMenuEnabled;
    }

    public void setRightMenuEnabled(boolean rightMenuEnabled) {
        this.rightMenuEnabled = rightMenuEnabled;
    }

    public boolean isLeftMenuOpenable() {
        // A menu can open only when it is both enabled and set; the enabled flags start false, so
        // no menu opens until enabled.
        return leftMenuEnabled && leftMenuView != null;
    }

    public boolean isRightMenuOpenable() {
        return rightMenuEnabled && rightMenuView != null;
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isLeftMenuOpen() {
        return offset == 1.0F;
    }

    public boolean isRightMenuOpen() {
        return offset == -1.0F;
    }

    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getLeftBoundary() {
        return getPaddingLeft() + ((int) (getContentWidth() * leftRatio));
    }

    private int getRightBoundary() {
        return getWidth() - getPaddingRight() - ((int) (getContentWidth() * leftRatio));
    }

    /**
     * Maps the front's layout rectangle through its transform matrix, so the hit test in
     * shouldInterceptDown includes the scale and translation set in drawFront.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void computeFrontBounds(RectF rectF) {
        Matrix matrix = frontView.getMatrix();
        rectF.set(
                frontView.getLeft(),
                frontView.getTop(),
                frontView.getRight(),
                frontView.getBottom()
        );
        matrix.mapRect(rectF);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Redeclaring these makes them callable from other classes in this package, since protected
     * includes package access; they only forward to ViewGroup.
     */
    @Override
    protected void detachViewFromParent(View child) { super.detachViewFromParent(child); }

    @Override
    protected void attachViewToParent(View child, int index, LayoutParams params) { super.attachViewToParent(child, index, params); }

    /**
     * Draws the front as a card that shrinks and slides aside with a shadow, while the menu on the
     * revealed side fades in and grows.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private class ShadowSlideDrawer implements SlideViewDrawer {

        private static final float TRANSLATE_FACTOR = 0.4F;

        private static final float MIN_SCALE = 0.7F;

        private NinePatchHelper shadowDrawable;

        public ShadowSlideDrawer(Context context) {
            shadowDrawable = new NinePatchHelper(context, R.drawable.shadow);
        }

        @Override
        public boolean drawFront(Canvas canvas, View view, float offset) {
            int w = getWidth();
            int pl = getPaddingLeft();
            int pr = getPaddingRight();
            LayoutParams lp = (MarginLayoutParams) frontView.getLayoutParams();

            float sx = 1.0F;
            float tx;

            if (offset > 0.0F) {
                // Scale goes linearly from 1 at offset 0 to leftScale at offset 1; e.g. offset 0.5
                // with leftScale 0.66 gives 0.83.
                sx = 1.0F - (1.0F - leftScale) * offset;
                float margin = (frontView.getRight() - frontView.getLeft()) / 2.0F;
                // With a centre pivot and the front at x 0 spanning the full width, at offset 1
                // the scaled front's left edge lands at leftRatio * content width. Example: width
                // 720, no padding, leftScale and leftRatio 0.66 give tx = 720 + 237.6 - 244.8 -
                // 360 = 352.8, putting the left edge at 475.2.
                tx = (w + (frontView.getWidth() / 2.0F * leftScale) - (1.0F - leftRatio) * (w - pl - pr) - margin) * offset;
            } else if (offset < 0.0F) {
                sx = 1.0F - (1.0F - rightScale) * -offset;
                float margin = (frontView.getRight() - frontView.getLeft()) / 2.0F;
                // With a centre pivot and the front at x 0, at offset -1 the scaled front's right
                // edge lands at (1 - rightRatio) * content width.
                tx = ((1.0F - rightRatio) * (w - pl - pr) - (frontView.getWidth() / 2.0F * rightScale) - margin) * -offset;
            } else {
                tx = 0.0F;
            }
            view.setTranslationX(tx);
            view.setScaleX(sx);
            view.setScaleY(sx);

            Matrix matrix = view.getMatrix();
            // Recomputes the transformed front rectangle after the new properties are set; the
            // shadow and the dimming clip below use it.
            frontBounds.set(
                    view.getLeft(),
                    view.getTop(),
                    view.getRight(),
                    view.getBottom()
            );
            matrix.mapRect(frontBounds);

            // Shadow alpha follows |offset| from 0 to 255, so no shadow shows when closed.
            shadowDrawable.drawNinePatchInRect(canvas, frontBounds, (int) (Math.abs(offset) * 255.0F));

            canvas.save();
            canvas.clipRect(frontBounds, Region.Op.DIFFERENCE);
            // Dims everything outside the front. Alpha is 155 when closed and falls to 0 when
            // either menu is fully open.
            int alpha = (int) (155.0F - (155.0F * Math.abs(offset)));
            canvas.drawARGB(alpha, 0, 0, 0);
            canvas.restore();
            return true;
        }

        @Override
        public boolean drawLeftMenu(Canvas canvas, View view, float offset) {
            if (offset > 0.0F) {
                // The menu starts 0.4 of its width to the left at offset 0 and reaches its place
                // at 1, while alpha follows offset and scale grows from 0.7 to 1.0. Example: width
                // 476 and offset 0.5 give tx -95.2 and scale 0.85.
                float tx = (1.0F - offset) * view.getWidth() * -TRANSLATE_FACTOR;
                view.setTranslationX(tx);
                view.setAlpha(offset);
                float sx = MIN_SCALE + (0.3F * offset);
                view.setScaleX(sx);
                view.setScaleY(sx);
                return true;
            }
            // Returning false keeps drawChild from drawing the left menu while closed or while the
            // right menu is showing.
            return false;
        }

        @Override
        public boolean drawRightMenu(Canvas canvas, View view, float offset) {
            if (offset < 0.0F) {
                // Mirrors drawLeftMenu: the menu starts 0.4 of its width to the right at offset 0
                // and settles in place at -1.
                float x = (1.0F + offset) * view.getWidth() * TRANSLATE_FACTOR;
                view.setTranslationX(x);
                view.setAlpha(-offset);
                float sx = MIN_SCALE + (0.3F * -offset);
                view.setScaleX(sx);
                view.setScaleY(sx);
                return true;
            }
            return false;
        }
    }
}
