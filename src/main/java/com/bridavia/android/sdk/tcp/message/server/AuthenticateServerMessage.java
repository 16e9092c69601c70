/*
 * Server reply to authentication, command 11; it names no broadcast action and returns null.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class AuthenticateServerMessage extends ServerMessage{
	
	public AuthenticateServerMessage(){
		super();
		this.command = 11;
	}

	@Override
	public String getBrocastAction() {
		return null;
	}
}
