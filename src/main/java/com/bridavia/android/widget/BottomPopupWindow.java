/*
 * Shows a bottom sheet as a full-screen PopupWindow. The content is wrapped in a FrameLayout over
 * a dimming mask, and show slides the content up from below while the mask fades in. An animated
 * exit, started by dismiss(false) or by a touch on the mask through OutsideTouchListener, slides
 * the content back down and fades the mask. If the exit interrupts the enter animation, it
 * continues from the current position instead of restarting. A state field, shared with
 * OutsideTouchListener, guards each step, and the animation listeners advance it when animations
 * end.
 */
package com.bridavia.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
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
 * 点击底部弹出的widget，popup从底部像上滑动，点击颜色部分,弹出向下滑动消失
 */
public class BottomPopupWindow extends PopupWindow {

	/**
	 * Animation length in milliseconds, used until setDuration is called.
	 */
	private static final long DEFAULT_DURATION = 300;
	/**
	 * Lifecycle: show moves IDLE to ENTERING, the end of the enter slide moves it to SHOWN, an
	 * animated exit moves it to EXITING, and the end of the exit returns it to IDLE.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_ENTERING = 1;
	private static final int STATE_SHOWN = 2;
	private static final int STATE_EXITING = 3;

	/**
	 * The unwrapped content as passed in. It is package-visible because OutsideTouchListener
	 * hit-tests against its bounds.
	 */
	View contentView;

	private ViewGroup container;
	private View maskView;

	private long duration = DEFAULT_DURATION;
	/**
	 * Holds one of the STATE_ constants; OutsideTouchListener reads it to ignore touches while
	 * exiting.
	 */
	int state;
	private Context context;

	/**
	 * The window covers the whole screen so the mask can catch every touch outside the content.
	 * The context must be an Activity, because show casts it to reach the decor view.
	 */
	public BottomPopupWindow(Context context, View view) {
		super(context);
		this.context = context;
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(false);
		setOutsideTouchable(false);
		setBackgroundDrawable(null);
	}

	/**
	 * Keeps the raw view for animation and hit-testing, while the window itself receives the
	 * full-screen wrapper; a null view reaches the superclass as null.
	 */
	@Override
	public void setContentView(View contentView) {
		this.contentView = contentView;
		super.setContentView(wrapContent(contentView));
	}

	/**
	 * Negative values clamp to 0, and 0 makes enter and exit switch state at once without
	 * animating.
	 */
	public void setDuration(long duration) {
		if (duration < 0) {
			duration = 0;
		}
		this.duration = duration;
	}

	/**
	 * The mask and container are built once and reused. Each call clears the container and re-adds
	 * only the mask, so any previous content is dropped and the mask stays at index 0, drawn
	 * beneath the content.
	 */
	private void ensureViews() {
		if (container == null) {
			container = new FrameLayout(context);
			container.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			maskView = new FrameLayout(context);
			maskView.setBackgroundColor(0x80000000);
			// 点击弹出内容以外的颜色部分时开始消失动画
			maskView.setOnTouchListener(new OutsideTouchListener(this));
		}

		container.removeAllViews();
		container.addView(maskView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The content sits at the bottom with full width and its own height, layered over the
	 * full-screen mask.
	 */
	private View wrapContent(View target) {
		View v = null;
		if (target != null) {
			ensureViews();
			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			p.gravity = Gravity.BOTTOM;
			container.addView(target, p);
			v = container;
		}
		return v;
	}

	/**
	 * Only acts from IDLE, so calls while entering, shown or exiting are ignored. The state
	 * becomes ENTERING before the window shows, so outside touches already see it.
	 */
	public void show() {
		if (state == STATE_IDLE) {
			if (contentView == null) {
				throw new IllegalStateException(
						"Can't show bottom popup: content view is null");
			}
			setState(STATE_ENTERING);
			// The content is not attached yet, so the window token comes from the activity.
			showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP, 0, 0);
			playEnterAnimation();
		}
	}

	private void setState(int state) {
		this.state = state;
	}

	/**
	 * Both views are made visible again because a previous exit left them INVISIBLE. The content
	 * starts one full height below its resting place and slides up while the mask fades in over
	 * the same duration. Only the slide has a listener, so its end alone marks the popup SHOWN.
	 */
	private void playEnterAnimation() {
		Log.w("test", "playEnterAnimation >>>>>>>>>>>>>");
		maskView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.VISIBLE);
		if (duration == 0) {
			onEnterFinished();
		} else 
		{
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(duration);
			maskView.startAnimation(alphaAnimation);

			TranslateAnimation translateAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 1,
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			
			translateAnimation.setDuration(duration);
			translateAnimation.setAnimationListener(enterListener);
			contentView.startAnimation(translateAnimation);
		}
	}

	private void playExitAnimation() {
		// Does nothing unless the window is showing and in ENTERING or SHOWN, so repeated requests
		// during an exit are ignored.
		if (!isShowing()) {
			return;
		}

		if (this.state != STATE_ENTERING && this.state != STATE_SHOWN) {
			return;
		}
		Log.w("test", "playExitAnimation <<<<<<<<<<<<<<<<");
		// Both views are hidden now so they stay hidden once their exit animations finish or are
		// cleared.
		maskView.setVisibility(View.INVISIBLE);
		contentView.setVisibility(View.INVISIBLE);

		if (duration == 0) {
			setState(STATE_EXITING);
			onExitFinished();
		} else {
			// 先保存state到本地再设置状态
			int state = this.state;
			setState(STATE_EXITING);
			// 渐变背影消失
			if (state == STATE_ENTERING) {
				// An interrupted enter: the running fade is sampled at the current drawing time
				// and reversed from its present alpha. With duration 300 and 100 ms elapsed,
				// TimeLeft is 200 and time is 200, so the reverse fade runs 300 - 200 = 100 ms. If
				// nothing has elapsed, time equals the duration and the mask is just cleared. Past
				// the end, TimeLeft is negative, time becomes 0 and the fade takes the full 300
				// ms.
				AlphaAnimation alpha = (AlphaAnimation) maskView.getAnimation();
				if (alpha != null && alpha.hasStarted()) 
				{
					Transformation transformation = new Transformation();
					alpha.getTransformation(
							maskView.getDrawingTime(),
							transformation);
					final float cur = transformation.getAlpha();
					final long TimeLeft = duration
							- (maskView.getDrawingTime() - alpha
									.getStartTime() - alpha.getStartOffset());
					long time = Math.max(0,
							Math.min(this.duration, TimeLeft));
					maskView.clearAnimation();
					boolean isAnimation = time >= this.duration;
					if (!isAnimation) 
					{
						if (time < 0) {
							time = 0;
						}

						alpha = new AlphaAnimation(cur, 0);
						alpha.setDuration(this.duration - time);
						alpha.setFillAfter(true);
						maskView.startAnimation(alpha);
					}
				} else
				{
					maskView.clearAnimation();
				}
			} else if (state == STATE_SHOWN) 
			{
				// From SHOWN the mask fades from opaque to clear over the whole duration;
				// fillAfter keeps it clear until the window goes.
				AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(this.duration);
				alphaAnimation.setFillAfter(true);
				maskView.startAnimation(alphaAnimation);
			}

			// pupup 移动,dismiss
			if (state == STATE_ENTERING) 
			{
				// The slide is reversed the same way. curY is the content's current downward
				// offset in pixels, read from the animation matrix, so the exit starts there in
				// absolute units and ends one full height below. Only this translation carries
				// exitListener, so its end dismisses the window.
				TranslateAnimation translateAnimation = (TranslateAnimation) contentView
						.getAnimation();
				if (translateAnimation != null && translateAnimation.hasStarted()) 
				{
					Transformation transformation = new Transformation();
					translateAnimation.getTransformation(
							contentView.getDrawingTime(),
							transformation);
					float[] values = new float[9];
					transformation.getMatrix().getValues(values);
					final float curY = values[Matrix.MTRANS_Y];
					final long TimeLeft = duration
							- (contentView.getDrawingTime() - translateAnimation
									.getStartTime() - translateAnimation
									.getStartOffset());
					long time = Math.max(0,
							Math.min(this.duration, TimeLeft));
					contentView.clearAnimation();
					boolean isAnimation = time >= this.duration;
					if (!isAnimation) 
					{
						if (time < 0) {
							time = 0;
						}

						translateAnimation = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_SELF,
								0,
								TranslateAnimation.RELATIVE_TO_SELF,
								0,
								TranslateAnimation.ABSOLUTE,
								curY,
								TranslateAnimation.RELATIVE_TO_SELF, 1);
						translateAnimation.setDuration(this.duration - time);
						translateAnimation.setFillAfter(true);
						translateAnimation.setAnimationListener(exitListener);
						contentView.startAnimation(translateAnimation);
					} else
					{
						// There is no progress to undo, so the window is dismissed at once.
						onExitFinished();
					}
				} else {
					// No enter slide has begun, so there is nothing to reverse and the window is
					// dismissed directly.
					contentView.clearAnimation();
					onExitFinished();
				}
			} else if (state == STATE_SHOWN) {
				// From SHOWN the content slides from its resting place to one full height below
				// over the whole duration.
				TranslateAnimation translateAnimation = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 1);
				translateAnimation.setDuration(duration);
				translateAnimation.setFillAfter(true);
				translateAnimation.setAnimationListener(exitListener);
				contentView.startAnimation(translateAnimation);
			}
		}
	}

	/**
	 * false runs the animated exit, subject to its state checks; true dismisses the window at once
	 * and forces IDLE from any state.
	 */
	public void dismiss(boolean immediately) {
		if (!immediately) {
			playExitAnimation();
		} else {
			dismiss();
			setState(STATE_IDLE);
		}
	}

	/**
	 * Guarded so that an enter callback arriving after an exit has begun cannot overwrite EXITING.
	 */
	final void onEnterFinished() {
		if (state == STATE_ENTERING) {
			setState(STATE_SHOWN);
		}
	}

	/**
	 * Always dismisses the window, but resets the state to IDLE only from EXITING.
	 */
	final void onExitFinished() {
		dismiss();
		if (state == STATE_EXITING) {
			setState(STATE_IDLE);
		}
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
			onEnterFinished();
		}
	};

	/**
	 * Attached only to exit slides; its end dismisses the window and returns the state to IDLE.
	 */
	private Animation.AnimationListener exitListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			BottomPopupWindow.this.onExitFinished();
			if (Build.VERSION.SDK_INT < 12) {
				contentView.setVisibility(View.VISIBLE);
			}
		}
	};
}
