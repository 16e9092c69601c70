/*
 * Server keep-alive reply, command 2; it has no broadcast action and returns null.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class HeartBeatServerMessage extends ServerMessage {

	public HeartBeatServerMessage() {
		this.command = 2;
	}

	@Override
	public String getBrocastAction() {
		return null;
	}
}
