/*
 * Int flag constants 1 and 2, each documented in place.
 */
package com.bridavia.android.sdk.constants;

public class IntFlags {
	/**
	 * 发送酬勤
	 */
	public static final int SEND_DILIGENCE_REWARD = 1;
	/**
	 * 打开网页
	 */
	public static final int OPEN_WEB_PAGE = 2;
}
