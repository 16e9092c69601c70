/*
 * Event holding a single int state code passed to its constructor.
 */
package com.bridavia.android.sdk.event;

public class VideoStateEvent {
	public int state;

	public VideoStateEvent(int state) {
		this.state = state;
	}
}
