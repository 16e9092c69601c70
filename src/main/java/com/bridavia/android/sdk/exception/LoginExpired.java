/*
 * Exception with no arguments that passes the same code 130 as its two sibling exceptions, so only
 * its type or message tells it apart.
 */
package com.bridavia.android.sdk.exception;

import com.selvoza.easyapp.exception.NetworkException;

public class LoginExpired extends NetworkException {

	public LoginExpired() {
		super(130, "登录信息失效");
	}

}
