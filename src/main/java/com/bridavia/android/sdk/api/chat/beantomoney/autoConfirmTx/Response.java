/*
 * Reply holding newbean, the remaining balance, as a long.
 */
package com.bridavia.android.sdk.api.chat.beantomoney.autoConfirmTx;

public class Response {
	/**
	 * 剩下的爱币
	 */
	public long newbean;
}
