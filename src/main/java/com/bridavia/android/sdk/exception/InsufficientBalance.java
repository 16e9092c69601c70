/*
 * Exception with no arguments that always passes the fixed code 130 and a fixed message text.
 */
package com.bridavia.android.sdk.exception;

import com.selvoza.easyapp.exception.NetworkException;

public class InsufficientBalance extends NetworkException {

	public InsufficientBalance() {
		super(130, "余额不足");
	}

}
