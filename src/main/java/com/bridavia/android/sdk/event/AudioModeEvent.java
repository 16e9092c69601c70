/*
 * Event holding one mutable boolean, set once by its constructor.
 */
package com.bridavia.android.sdk.event;

public class AudioModeEvent {
	public boolean value;

	public AudioModeEvent(boolean value) {
		this.value = value;
	}
}
