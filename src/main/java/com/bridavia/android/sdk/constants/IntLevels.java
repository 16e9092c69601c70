/*
 * Int level constants for network and server errors, numbered 3 and 4.
 */
package com.bridavia.android.sdk.constants;

public class IntLevels {
	/**
	 * 网络错误
	 */
	public static final int NETWORK_ERROR = 3;
	/**
	 * 服务器错误
	 */
	public static final int SERVER_ERROR = 4;
}
