/*
 * Page of recharge records returned by the record query, with paging counters beside the list.
 */
package com.bridavia.android.sdk.api.usercenter.queryBuyCoin;

import com.bridavia.android.sdk.model.BuyCoinRecord;

import java.util.ArrayList;

/**
 * 查询我的充值记录
 * @ClassName:   Response
 */
public class Response {
	public ArrayList<BuyCoinRecord> data;
	public Integer pageSize;
	public Integer recordCount;
	public Integer pageIndex;
}
