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
		// Shares the enter-room broadcast action, so receivers of that action get leave events
		// too.
		return "com.bridavia.user.enter.room";
	}
	@Override
	public String getDesc() {
		return "用户离开房间通知消息";
	}

}
