package com.bridavia.android.sdk.constants;

/**
 * Only levels 3 and 4 are defined here. Callers match on these exact numbers.
 */
public class IntLevels {
	/**
	 * 网络错误
	 */
	public static final int FLAG_3 = 3;
	/**
	 * 服务器错误
	 */
	public static final int FLAG_4 = 4;
}
