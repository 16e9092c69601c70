/*
 * Withdrawal confirmation carrying the account name, converted amount and conversion rate under
 * CONFIRM_TIXIAN; both doubles are 0.0 unless assigned.
 */
package com.bridavia.android.sdk.api.chat.beantomoney.autoConfirmTx;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest{
	/**
	 * 真实姓名
	 */
	public String accountname;
	
	/**
	 * 换算后的人民币
	 */
	public double receiveMoney;
	
	/**
	 * 换算率
	 */
	public double receiveRate;
	
	@Override
    public String getMsgName() {
	    return Api.CONFIRM_TIXIAN.getMsgName();
	}
}
