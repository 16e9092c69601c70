/*
 * Plain holder of eight String fields, partnerid through packagevalue, with no methods or
 * defaults.
 */
package com.bridavia.android.sdk.api.weixinpay4mobile;

public class Response {

	public String partnerid;
	public String prepayid;
	public String timestamp;
	public String noncestr;
	public String sign;
	public String outtradeno;
	public String appid;
	public String packagevalue;
	
}
