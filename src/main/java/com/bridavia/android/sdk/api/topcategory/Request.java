/*
 * Paged request for stars in the category given by the Long pcategoryid, sent under
 * GET_TOP_CATEGORY_LIST; pageSize starts at 10.
 */
package com.bridavia.android.sdk.api.topcategory;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
	
    /**
     * 请求的二级分类id
     */
	public Long pcategoryid;
	
	/**
     * 起始页面，默认为1
     */
	public Integer pageIndex;
	
	/**
     * 每个页面记录数，默认为10
     */
	public Integer pageSize=10;

	@Override
	public String getMsgName() {
		return Api.GET_TOP_CATEGORY_LIST.getMsgName();
	}

}
