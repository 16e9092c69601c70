/*
 * One page of Car entries, together with pageIndex, pageSize and the total recordCount.
 */
package com.bridavia.android.sdk.api.usercenter.buyprops.carGoodsQuery;

import com.bridavia.android.sdk.model.Car;

import java.util.ArrayList;

public class Response {

	public Integer pageIndex;
	public Integer pageSize;
	public Integer recordCount;
	public ArrayList<Car> data;
}
