/*
 * Server like message with command 2241 whose whole payload is the long field c; it supplies no
 * broadcast action.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ServerMessage;

/**
 * 
 * 
 * 点赞协议
 *
 */
public class LikeServerMessage2_1 extends ServerMessage {
	public long c;

	public LikeServerMessage2_1() {
		command = 2241;
	}

	public String getDesc() {
		return "点赞消息－新";
	}

	@Override
	public String getBrocastAction() {
		return null;
	}

}
