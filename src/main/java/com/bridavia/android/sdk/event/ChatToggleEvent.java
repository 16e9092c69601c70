/*
 * Event holding one mutable boolean, set once by its constructor.
 */
package com.bridavia.android.sdk.event;

public class ChatToggleEvent {
	public boolean value;

	public ChatToggleEvent(boolean value) {
		this.value = value;
	}
}
