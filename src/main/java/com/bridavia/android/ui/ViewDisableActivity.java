/*
 * Disables one view for a given interval and re-enables it when the time runs out, checking once a
 * second. disableView records the view's id, the start time and the interval. A timer then
 * recomputes the remaining time from SystemClock.uptimeMillis, reports the whole seconds left to
 * onDisableTimeLeft and, once time is up, re-enables the view and calls onDisableTimeFinish. The
 * id, start and interval are saved with the instance state, so onStart can find the view again and
 * resume the countdown, and onStop cancels pending ticks.
 */
package com.bridavia.android.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;

public class ViewDisableActivity extends ShowActivity{
	private static final String SAVE_DISABLE_VIEW_ID = "disable.view.id";
	private static final String SAVE_DISABLE_START = "disable.start";
	private static final String SAVE_DISABLE_INTERVAL = "disable.interval";
	private WeakReference<View> disabledViewRef;
	private long disableInterval;
	private long disableStart;
	private int disableViewId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState!=null){
			disableViewId = savedInstanceState.getInt(SAVE_DISABLE_VIEW_ID);
			disableInterval = savedInstanceState.getLong(SAVE_DISABLE_INTERVAL);
			disableStart = savedInstanceState.getLong(SAVE_DISABLE_START);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// An id of 0 or less means no countdown is active; the timer sets the id to -1 when it
		// finishes.
		if(disableViewId>0){
			View disabledView = findViewById(disableViewId);
			if(disabledView!=null){
				disabledViewRef=new WeakReference<View>(disabledView);
				disabledView.setEnabled(false);
				disabledView.removeCallbacks(disableTimer);
				disabledView.postDelayed(disableTimer, 1000);
			}
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		View disabledView = null;
		if(disabledViewRef!=null){
			disabledView = disabledViewRef.get();
		}
		if(disabledView!=null){
			disabledView.removeCallbacks(disableTimer);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SAVE_DISABLE_VIEW_ID, disableViewId);
		outState.putLong(SAVE_DISABLE_START, disableStart);
		outState.putLong(SAVE_DISABLE_INTERVAL, disableInterval);
	}
	public final void disableView(View view,long interval){
		disableViewId = view.getId();
		// A view without a positive id could not be found again after re-creation, so it is
		// rejected; View.NO_ID is -1.
		if(disableViewId<=0){
			throw new IllegalArgumentException("disabled view must have an id");
		}
		disableStart = SystemClock.uptimeMillis();
		disableInterval = interval;
		view.setEnabled(false);
		// Only one view is tracked at a time, so ticks for any previously tracked view are
		// cancelled here.
		if(disabledViewRef!=null && disabledViewRef.get()!=null){
			disabledViewRef.get().removeCallbacks(disableTimer);
		}
		disabledViewRef = new WeakReference<View>(view);
		view.postDelayed(disableTimer, 1000);
	}
	protected void onDisableTimeLeft(View view,int timeleft){};
	protected void onDisableTimeFinish(View view){};
	private Runnable disableTimer = new DisableTimerTask();
	private class DisableTimerTask implements Runnable{
		@Override
		public void run() {
			View disabledView = null;
			if(disabledViewRef!=null){
				disabledView = disabledViewRef.get();
			}
			if(disabledView!=null){
				// Example: with an interval of 5000 started at 10000, a tick at 12300 gives 2700,
				// which is reported as 2 seconds and schedules another tick.
				long timeleft = disableInterval+disableStart-SystemClock.uptimeMillis();
				if(timeleft>0){
					disabledView.postDelayed(disableTimer, 1000);
					onDisableTimeLeft(disabledView,(int)(timeleft/1000));
				}else{
					disabledView.setEnabled(true);
					onDisableTimeFinish(disabledView);
					disableViewId =-1;
				}
			}
		}
		
	}
}
