package com.bridavia.android.sdk.tcp.message;

/**
 * 
 * 可用来展示聊天/广播消息 
 *
 */
public interface ChatDisplayable {
	
}
