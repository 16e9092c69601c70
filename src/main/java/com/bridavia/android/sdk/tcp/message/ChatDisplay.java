/*
 * Read-only view of who sent a message, who receives it and its text, so chat-like messages can be
 * handled the same way.
 */
package com.bridavia.android.sdk.tcp.message;

public interface ChatDisplay {
	String getChatFrom();
	String getChatTo();
	String getChatContent();
	Integer getChatFromUserId();
	Integer getChatToUserId();
}
