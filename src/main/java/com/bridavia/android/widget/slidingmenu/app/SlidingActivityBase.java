package com.bridavia.android.widget.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.widget.slidingmenu.SlidingMenu;

/**
 * Contract for an activity that hosts a SlidingMenu behind its content view.
 */
public interface SlidingActivityBase {
	/**
	 * Sets the Behind View's content to an inflated layout resource
	 * 
	 * @param layoutResID
	 *            Resource ID to be inflated.
	 */
	public void setBehindContentView(int layoutResID);

	/**
	 * Sets the Behind View's content to a given view
	 */
	public void setBehindContentView(View view, ViewGroup.LayoutParams params);

	/**
	 * Sets the Behind View's content to a given view
	 * 
	 * @param v
	 *            The desired content to display.
	 */
	public void setBehindContentView(View v);

	/**
	 * Set the SlidingActionBarEnabled flag
	 * 
	 * @param slidingActionBarEnabled
	 *            false to disable sliding behavior on the action bar (bar
	 *            appears on top)
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

	/**
	 * Close the SlidingMenu
	 */
	public void showContent();

	/**
	 * Switches between the menu and the content.
	 */
	public void toggle();

	/**
	 * Opens the primary menu.
	 */
	public void showMenu();

	/**
	 * Opens the secondary menu.
	 */
	public void showSecondaryMenu();

	/**
	 * Returns the SlidingMenu object.
	 * 
	 * @return the SlidingMenu
	 */
	public SlidingMenu getSlidingMenu();

}
