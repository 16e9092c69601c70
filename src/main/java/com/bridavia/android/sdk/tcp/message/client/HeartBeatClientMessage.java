/*
 * Keep-alive request, command 2, with no fields of its own.
 */
package com.bridavia.android.sdk.tcp.message.client;

import com.bridavia.android.sdk.tcp.message.ClientMessage;

public class HeartBeatClientMessage extends ClientMessage {

	public HeartBeatClientMessage() {
		this.command = 2;
	}
}
