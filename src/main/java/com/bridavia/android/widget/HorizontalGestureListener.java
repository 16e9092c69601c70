/*
 * Routes gestures into HorizontalListView. Down and fling go to the list's own methods, and a
 * scroll adds its distance to nextX before a relayout. Taps and long presses find the child under
 * the finger and report its adapter position to the list's listeners.
 */
package com.bridavia.android.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;
	HorizontalGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		synchronized(listView){
			// Positive distanceX (finger moving left) raises nextX; the relayout applies the new
			// offset.
			listView.nextX += (int)distanceX;
		}
		listView.requestLayout();

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// Child i maps to adapter position leftViewIndex + 1 + i. For example, with leftViewIndex
		// -1, child 0 is position 0. The click and selected listeners both get the first child
		// hit.
		for(int i = 0; i < listView.getChildCount(); i++){
			View child = listView.getChildAt(i);
			if (isViewUnder(e, child)) {
				if (listView.onItemClickListener != null) {
					listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				if (listView.onItemSelectedListener != null) {
					listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				break;
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = listView.getChildAt(i);
			if (isViewUnder(e, child)) {
				if (listView.onItemLongClickListener != null) {
					listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(i + (listView.leftViewIndex + 1)));
				}
				break;
			}
		}
	}

	/**
	 * Compares the child's on-screen bounds with the event's raw coordinates, so both are in
	 * screen space.
	 */
	private boolean isViewUnder(MotionEvent event, View child) {
		Rect rect = new Rect();
		int location[] = new int[2];
		child.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		int xLimit = x + child.getWidth();
		int yLimit = y + child.getHeight();
		rect.set(x, y, xLimit, yLimit);
		return rect.contains((int)event.getRawX(), (int)event.getRawY());
	}
}
