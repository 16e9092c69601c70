/*
 * Event carrying the id and nickname of the user to report.
 */
package com.bridavia.android.ui.liveshow.event;

/**
 * 举报某用户
 */
public class NoticeEvent {
	public Integer userId;
	public String nick;

	public NoticeEvent(Integer userId, String nick) {
		this.userId = userId;
		this.nick = nick;
	}
}
