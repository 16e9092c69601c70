/*
 * Event carrying the id and nickname of the user to send a gift to.
 */
package com.bridavia.android.ui.liveshow.event;

/**
 * 给某用户送礼
 */
public class GiftTargetEvent {
	public Integer userId;
	public String nick;

	public GiftTargetEvent(Integer userId, String nick) {
		this.userId = userId;
		this.nick = nick;
	}
}
