/*
 * One page of PrettyNumber entries, along with pageIndex, pageSize and the total recordCount.
 */
package com.bridavia.android.sdk.api.usercenter.idxcode.idxcodeQuery;

import com.bridavia.android.sdk.model.PrettyNumber;

import java.util.ArrayList;

public class Response{

	public Integer pageIndex;
	public Integer pageSize;
	public Integer recordCount;
	public ArrayList<PrettyNumber> data;
}
