/*
 * Event holding one text value; the constructor accepts null unchanged.
 */
package com.bridavia.android.sdk.event;

public class MarqueeEvent {
	public String content;

	public MarqueeEvent(String content) {
		this.content = content;
	}
}
