/*
 * Event carrying a member count as a plain int.
 */
package com.bridavia.android.ui.liveshow.event;

public class MemberCountEvent {
	public int count;

	public MemberCountEvent(int count) {
		this.count = count;
	}
}
