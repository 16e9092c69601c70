/*
 * Byte on/off states; OFF is 1 and ON is 2, so 0 matches neither.
 */
package com.bridavia.android.sdk.constants;

public class ByteStates {
	/**
	 * 关闭
	 */
	public static final byte OFF = 1;
	/**
	 * 开启
	 */
	public static final byte ON = 2;
}
