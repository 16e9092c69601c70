package com.bridavia.android.sdk.api.usercenter.queryBuyCoin;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 
  * @Description: 查询我的充值记录
  * @ClassName:   Request
 */
public class Request extends ShowRequest {

	/**
	 * 支付的开始时间：String 类型 格式：yyyy-MM-dd
	 */
	public String datetime_start;
	/**
	 * 支付的结束时间：String 类型 格式：yyyy-MM-dd
	 */
	public String datetime_end;
	/**
	 * 分页加载使用的页码
	 */
	public int pageIndex;
	
	/**
	 * pageIndex is a primitive int, so a page index that is never set is 0 rather than absent.
	 */
	@Override
	public String getMsgName() {
		return Api.QUERY_MY_BUY_COIN.getMsgName();
	}
}
