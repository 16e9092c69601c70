/*
 * Exception with no arguments that passes code 130 with its own fixed message, matching the code
 * of the other two.
 */
package com.bridavia.android.sdk.exception;

import com.selvoza.easyapp.exception.NetworkException;

public class NumberAlreadySold extends NetworkException {

	public NumberAlreadySold() {
		super(130, "该靓号已被他人购买");
	}

}
