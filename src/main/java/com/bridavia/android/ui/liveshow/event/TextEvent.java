/*
 * Event carrying an int action code together with a text.
 */
package com.bridavia.android.ui.liveshow.event;

public class TextEvent {
	public int action;
	public String text;

	public TextEvent(int action, String text) {
		this.action = action;
		this.text = text;
	}
}
