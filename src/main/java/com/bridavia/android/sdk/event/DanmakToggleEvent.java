/*
 * Event holding one mutable boolean, set once by its constructor.
 */
package com.bridavia.android.sdk.event;

public class DanmakToggleEvent {
	public boolean value;

	public DanmakToggleEvent(boolean value) {
		this.value = value;
	}
}
