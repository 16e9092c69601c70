/*
 * Callback for a report action, taking no arguments.
 */
package com.bridavia.android.ui.liveshow;

public interface IReport {
	public void onReport();
}
