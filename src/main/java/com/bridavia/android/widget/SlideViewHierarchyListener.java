/*
 * Keeps SlideView's front, left-menu and right-menu fields in step with its children, chosen by
 * view id. A new child with one of these ids replaces and removes the earlier view in that role.
 * After each add, the front view is moved to the last child index, so it draws above the menus.
 */
package com.bridavia.android.widget;

import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.R;

class SlideViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
	final SlideView slideView;
	SlideViewHierarchyListener(SlideView slideView) {
		this.slideView = slideView;
	}

	public void onChildViewAdded(View parent, View child) {
		switch(child.getId()) {
		case R.id.front:
			if(slideView.frontView != child) {
				slideView.removeView(slideView.frontView);
				slideView.frontView = child;
			}
			break;
		case R.id.left_menu:
			if(slideView.leftMenuView != child) {
				slideView.removeView(slideView.leftMenuView);
				slideView.leftMenuView = child;
			}
			break;
		case R.id.right_menu:
			if(slideView.rightMenuView != child) {
				slideView.removeView(slideView.rightMenuView);
				slideView.rightMenuView = child;
			}
			break;
		default:
			// Any child without one of the three ids is rejected with this exception.
			throw new IllegalArgumentException("Child of " + getClass().getName()
			        + " must have an id of 'front' or 'left_menu' or 'right_menu'");
		}
		
		// keep the front view on top of the menus
		if(slideView.frontView != null) {
			if (slideView.getChildAt(slideView.getChildCount() - 1) != slideView.frontView) {
				// Detaching and reattaching at index -1 appends the view. Unlike removeView and
				// addView, this pair fires no hierarchy callbacks, so this listener is not
				// re-entered.
				slideView.detachViewFromParent(slideView.frontView);
				slideView.attachViewToParent(slideView.frontView, -1, slideView.frontView.getLayoutParams());
			}
		}
	}

	public void onChildViewRemoved(View parent, View child) {

	}
}
