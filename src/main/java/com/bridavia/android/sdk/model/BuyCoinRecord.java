/*
 * One recharge record with coins, time, cost, payment type code and status, where isPayed reports
 * whether the order is complete.
 */
package com.bridavia.android.sdk.model;

 public class BuyCoinRecord {

	public static  final int PAY_TYPE_ALIPAY = 1;//支付宝
	public static  final int PAY_TYPE_APPLE = 40;//苹果内支付
	public static  final int PAY_TYPE_CARD = 6;//电话卡
	public static  final int PAY_TYPE_UNIPAY = 30;//银联
	public static  final int PAY_TYPE_UNIPAY_NO_CARD = 31;//银联无卡支付
	public static  final int PAY_TYPE_UNIPAY_PHONE = 32;//银联手机支付
	public static  final int PAY_TYPE_WXPAY = 50;//微信支付
	public Integer coin;
	public String datetime;
	public Integer costmoney;
	public Integer paytype;//支付方式，见 PAY_TYPE_*
	public Integer status;//	订单完成的状态（2为完成订单）
	
	public BuyCoinRecord() {
	}
	
	/**
	 * True only when status is present and equals 2; a null status counts as unpaid instead of
	 * throwing on unboxing.
	 */
	public boolean isPayed() {
		return status != null && status.intValue() == 2;
	}
	
}
