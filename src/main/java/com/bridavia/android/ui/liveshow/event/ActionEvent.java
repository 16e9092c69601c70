/*
 * Event object carrying one int action code.
 */
package com.bridavia.android.ui.liveshow.event;

public class ActionEvent {
	public int action;

	public ActionEvent(int action) {
		this.action = action;
	}
}
