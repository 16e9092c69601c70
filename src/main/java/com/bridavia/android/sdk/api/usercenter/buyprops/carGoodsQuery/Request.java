/*
 * Paged query named by Api.QUERY_CAR_GOODS; callers set pageIndex, while pageSize defaults to 10
 * and can be overwritten.
 */
package com.bridavia.android.sdk.api.usercenter.buyprops.carGoodsQuery;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {

	public Integer pageIndex;
	public Integer pageSize = 10;

	@Override
	public String getMsgName() {

		return Api.QUERY_CAR_GOODS.getMsgName();
	}
}
