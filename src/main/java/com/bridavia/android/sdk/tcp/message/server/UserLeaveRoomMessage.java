/*
 * Reuses UserEnterRoomMessage's fields under command 232, with its own broadcast action string and
 * description.
 */
package com.bridavia.android.sdk.tcp.message.server;

/**
 * 
 * 
 * 用户离开房间通知消息
 *
 */
public class UserLeaveRoomMessage extends UserEnterRoomMessage {

	public UserLeaveRoomMessage() {
		command = 232;
	}
	@Override
	public String getBrocastAction() {
		return "com.bridavia.user.leave.room";
	}
	public String getDesc() {
		return "用户离开房间通知消息";
	}

}
