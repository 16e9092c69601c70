/*
 * Event holding one primitive long count, which is never null.
 */
package com.bridavia.android.sdk.event;

public class PraiseCountEvent {
	public long count;

	public PraiseCountEvent(long count) {
		this.count = count;
	}
}
