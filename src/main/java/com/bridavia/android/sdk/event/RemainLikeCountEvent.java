/*
 * Event holding one primitive int count, which is never null.
 */
package com.bridavia.android.sdk.event;

public class RemainLikeCountEvent {
	public int count;

	public RemainLikeCountEvent(int count) {
		this.count = count;
	}
}
