/*
 * Byte mode constants numbered 1 to 3, one per documented mode.
 */
package com.bridavia.android.sdk.constants;

public class ByteModes {

	/**
	 * 清理磁盘缓存
	 */
	public static final byte CLEAR_DISK_CACHE = 1;
	/**
	 * 推送服务
	 */
	public static final byte PUSH_SERVICE = 2;
	/**
	 * 创建本地消息
	 */
	public static final byte CREATE_LOCAL_MESSAGE = 3;
}
