/*
 * Event carrying room info after it has changed.
 */
package com.bridavia.android.ui.liveshow.event;

import com.bridavia.android.sdk.model.RoomInfo;

public class RoomInfoChangeEvent {
	public RoomInfo roomInfo;

	public RoomInfoChangeEvent(RoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}
}
