/*
 * Recharge-by-card request fields, with getMsgName tying this payload to the message name held by
 * Api.CARD_RECHARGE.
 */
package com.bridavia.android.sdk.api.pay19.rechargeSubmit;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 
  * @Description: 充值卡充值请求
  * @ClassName:   Request
 */
public class Request extends ShowRequest {
	public String cardnum1;//卡密
	public String cardnum2;//重复卡密
	public int costmoney;

	@Override
	public String getMsgName() {
		return Api.CARD_RECHARGE.getMsgName();
	}
}
