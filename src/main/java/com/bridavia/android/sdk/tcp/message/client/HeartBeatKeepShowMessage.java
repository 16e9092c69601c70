/*
 * Client heartbeat message whose only state is command code 402, set when it is constructed.
 */
package com.bridavia.android.sdk.tcp.message.client;

import com.bridavia.android.sdk.tcp.message.ClientMessage;

public class HeartBeatKeepShowMessage extends ClientMessage{
	public HeartBeatKeepShowMessage() {
		this.command = 402;
	}
}
