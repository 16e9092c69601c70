/*
 * Single boolean result; hasData stays false unless it is assigned.
 */
package com.bridavia.android.sdk.api.usercenter.buycoin.hasBuyCoinData;

public class Response {
 
	public boolean hasData = false;
	
}
