/*
 * Shows a view pinned to the bottom of a full-screen popup window, over a half-transparent mask.
 * Showing slides the view up and fades the mask in; hiding plays the reverse. The state field
 * moves from IDLE to ENTERING to SHOWN to EXITING and back to IDLE. show() only acts from IDLE,
 * and the exit animation only starts from ENTERING or SHOWN. The end callbacks of the content
 * animations move the state on. setContentView wraps the view in a container with the mask behind
 * it, and show() needs the context to be an Activity.
 */
package com.bridavia.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 封装的底部popup
 */
public class BottomPopup extends PopupWindow {
    /**
     * Animation length in milliseconds, used for both enter and exit.
     */
    private static final long DEFAULT_DURATION = 300;
    
    /**
     * The caller's unwrapped view; the window itself holds the container built around it.
     */
    View content;
    private Context context;
    private long duration = DEFAULT_DURATION;
    
    /**
     * Built once by ensureContainer and reused by every later setContentView call.
     */
    private ViewGroup container;
    private View maskView;
    
    private static final int STATE_IDLE = 0;
    private static final int STATE_ENTERING = 1;
    private static final int STATE_SHOWN = 2;
    private static final int STATE_EXITING = 3;
    /**
     * Read by show and playExitAnimation to decide whether to act, and by the end callbacks to
     * decide whether to advance.
     */
    int state = STATE_IDLE;
    
    public BottomPopup (Context context, View contentView) {
        super(context);
        this.context = context;
        
        setContentView(contentView);

        // A match-parent window over a null background lets the mask colour the whole screen; the
        // window neither takes focus nor handles outside touches.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(null);
    }
    
    @Override
    public void setContentView(View contentView) {
        // Stored before wrapping so show() and the animations work on the raw view; a null view
        // leaves content null, so show() throws.
        content = contentView;
        super.setContentView(wrapInContainer(contentView));
    }
    
    /**
     * 设置动画时长。默认为300ms。
     */
    public void setDuration(long duration) {
        // A negative value is clamped to 0. With 0, enter and exit skip animation and change state
        // at once.
        this.duration = Math.max(0, duration);
    }
    
    /**
     * Creates the container and mask on first use only. It then empties the container and re-adds
     * the mask first, so the mask draws beneath the content and any previous content view is
     * dropped.
     */
    private void ensureContainer() {
        if (container == null) {
            container = new FrameLayout(context);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            maskView = new FrameLayout(context);
            // ARGB colour: black at about half opacity.
            maskView.setBackgroundColor(0x80000000);
            maskView.setOnTouchListener(new OutsideTouchListener(this));
        }
        container.removeAllViews();
        container.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    
    private View wrapInContainer(View contentView) {
        if (contentView == null) return null;
        
        ensureContainer();
        // Full width and the view's own height, pinned to the bottom edge of the full-screen
        // container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        ((FrameLayout) container).addView(contentView, params);
        return container;
    }
    
    public void show() {
        // Does nothing while entering, shown or exiting, so repeated calls cannot stack
        // animations.
        if (state != STATE_IDLE) return;
        
        if (content == null) {
            throw new IllegalStateException("Can't show bottom popup: content view is null");
        }
        
        setState(STATE_ENTERING);
        // The exit path leaves both views INVISIBLE, so they must be made visible again before
        // each show.
        maskView.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
        // The content is not attached yet, so the window token comes from the activity.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP, 0, 0);
        playEnterAnimation();
    }
    
    private void setState(int state) {
        this.state = state;
    }
    
    /**
     * 播放出现动画
     */
    private void playEnterAnimation() {
        Log.w("test", "playEnterAnimation >>>>>>>>>>>>>");
        // With zero duration there is nothing to play, so the state goes straight to SHOWN.
        if (duration == 0) {
            onEnterAnimationEnd();
        } else {
            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(duration);
            maskView.startAnimation(alphaAnim);
            // Moves from one full own height below its place up to its resting position. Only this
            // animation has a listener, so the content, not the mask, decides when entering ends.
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);
            anim.setDuration(duration);
            anim.setAnimationListener(enterListener);
            content.startAnimation(anim);
        }
    }
    
    /**
     * 播放消隐动画。分析当前状态，如果正处于弹出过程中则播放逆向消隐动画，如果已完全显示则播放简单消隐动画
     */
    private void playExitAnimation() {
        // Exit only starts from a showing window in ENTERING or SHOWN; a second hide(false) during
        // EXITING is ignored.
        if (!isShowing()) return;
        if (state != STATE_ENTERING && state != STATE_SHOWN) return;
        
        Log.w("test", "playExitAnimation <<<<<<<<<<<<<<<<");
        // Both views are hidden before any exit animation is attached.
        maskView.setVisibility(View.INVISIBLE);
        content.setVisibility(View.INVISIBLE);
        if (duration ==  0) {
            setState(STATE_EXITING);
            onExitAnimationEnd();
        } else {
            // 重置状态
            final int oldState = state;
            setState(STATE_EXITING);
            
            // mask view动画
            switch (oldState) {
            case STATE_ENTERING:
                // In ENTERING, the mask still carries the alpha animation started by
                // playEnterAnimation.
                AlphaAnimation oldAnim = (AlphaAnimation)maskView.getAnimation();
                if (oldAnim == null || !oldAnim.hasStarted()) {
                    maskView.clearAnimation();
                } else {
                    // 查询当前动画进度
                    Transformation temp = new Transformation();
                    // Samples the enter fade at the current drawing time, so the reverse fade
                    // starts from the alpha on screen.
                    oldAnim.getTransformation(maskView.getDrawingTime(), temp);
                    final float startAlpha = temp.getAlpha();
                    
                    // Time left of the enter fade is duration minus the time elapsed since it
                    // started, clamped to 0..duration. The reverse fade then lasts duration minus
                    // that, which equals the elapsed time. Example: duration 300 and 120 ms
                    // elapsed gives 180 left, so a 120 ms fade.
                    long durationLeft = duration - (maskView.getDrawingTime() -
                            (oldAnim.getStartTime() + oldAnim.getStartOffset()));
                    
                    durationLeft = Math.max(0, Math.min(duration, durationLeft));
                    maskView.clearAnimation();
                    // If no time has elapsed, no mask fade is started and the mask is simply
                    // hidden.
                    if (durationLeft < duration) {
                        if (durationLeft < 0)
                            durationLeft = 0;
                        
                        AlphaAnimation alphaAnim = new AlphaAnimation(startAlpha, 0);
                        alphaAnim.setDuration(duration - durationLeft);
                        alphaAnim.setFillAfter(true);
                        maskView.startAnimation(alphaAnim);
                    }
                }
                break;
                
            case STATE_SHOWN:
                // From fully shown, a full-length fade to 0; fill-after holds it at 0 until
                // dismiss.
                AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
                alphaAnim.setDuration(duration);
                alphaAnim.setFillAfter(true);
                maskView.startAnimation(alphaAnim);
                break;
            }
            
            switch (oldState) {
            case STATE_ENTERING:
                TranslateAnimation oldAnim = (TranslateAnimation)content.getAnimation();
                // The slide never started, so nothing is on screen to reverse and the popup is
                // dismissed at once.
                if (oldAnim == null || !oldAnim.hasStarted()) {
                    content.clearAnimation();
                    onExitAnimationEnd();
                } else {
                    Transformation temp = new Transformation();
                    // The current translation matrix gives the content's present pixel offset in
                    // MTRANS_Y.
                    oldAnim.getTransformation(content.getDrawingTime(), temp);
                    float[] values = new float[9];
                    Matrix matrix = temp.getMatrix();
                    matrix.getValues(values);
                    
                    long durationLeft = duration - (content.getDrawingTime() -
                            (oldAnim.getStartTime() + oldAnim.getStartOffset()));
                    
                    durationLeft = Math.max(0, Math.min(duration, durationLeft));
                    content.clearAnimation();
                    if (durationLeft < duration) {
                        if (durationLeft < 0)
                            durationLeft = 0;
                        
                        final float startPosY = values[Matrix.MTRANS_Y];
                        // Slides from that absolute pixel offset down to one own height below. It
                        // runs for the time already spent entering, using the same arithmetic as
                        // the mask fade.
                        TranslateAnimation anim = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.ABSOLUTE, startPosY,
                                Animation.RELATIVE_TO_SELF, 1);
                        anim.setDuration(duration - durationLeft);
                        anim.setFillAfter(true);
                        anim.setAnimationListener(exitListener);
                        content.startAnimation(anim);
                    } else {
                        onExitAnimationEnd();
                    }
                }
                break;
                
            case STATE_SHOWN:
                // From fully shown, a full-length slide down by the view's own height.
                TranslateAnimation anim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1);
                anim.setDuration(duration);
                anim.setFillAfter(true);
                anim.setAnimationListener(exitListener);
                content.startAnimation(anim);
                break;
            }
        }
    }
    
    /**
     * With immediately set, dismisses and resets to IDLE with no animation. Otherwise the exit
     * animation later reaches onExitAnimationEnd, which dismisses the window.
     */
    public void hide(boolean immediately) {
        if (!immediately)   playExitAnimation();
        else    { dismiss(); setState(STATE_IDLE); }
    }
    
    private Animation.AnimationListener enterListener = new Animation.AnimationListener() {
        
        @Override
        public void onAnimationStart(Animation animation) {
            
        }
        
        @Override
        public void onAnimationRepeat(Animation animation) {
            
        }
        
        @Override
        public void onAnimationEnd(Animation animation) {
            onEnterAnimationEnd();
        }
    };
    
    /**
     * Promotes only from ENTERING. If an exit has already begun, a late enter callback finds
     * EXITING and leaves it unchanged.
     */
    final void onEnterAnimationEnd() {
        if (state == STATE_ENTERING) {
            setState(STATE_SHOWN);
        }
    }
    
    private Animation.AnimationListener exitListener = new Animation.AnimationListener() {
        
        @Override
        public void onAnimationStart(Animation animation) {
            
        }
        
        @Override
        public void onAnimationRepeat(Animation animation) {
            
        }
        
        @Override
        public void onAnimationEnd(Animation animation) {
            onExitAnimationEnd();
        }
    };
    
    /**
     * Always dismisses the window, but resets to IDLE only from EXITING.
     */
    final void onExitAnimationEnd() {
        dismiss();
        if (state == STATE_EXITING) {
            setState(STATE_IDLE);
        }
    }
}
