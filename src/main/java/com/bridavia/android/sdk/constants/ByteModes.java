package com.bridavia.android.sdk.constants;

/**
 * Mode codes are compared by number, so each value must stay unique here.
 */
public class ByteModes {

	/**
	 * 清理磁盘缓存
	 */
	public static final byte FLAG_1 = 1;
	/**
	 * 推送服务
	 */
	public static final byte FLAG_2 = 2;
	/**
	 * 创建本地消息
	 */
	public static final byte FLAG_3 = 3;
}
