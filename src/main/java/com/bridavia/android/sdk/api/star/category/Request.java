/*
 * Paged request for the stars in one category: categoryid selects it, pageIndex and pageSize page
 * through it, and isFromMobile is a primitive that starts true.
 */
package com.bridavia.android.sdk.api.star.category;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
	
	/**
	 * 分类编号
	 */
    public Integer categoryid;
    
    /**
     * 起始页面，默认为1
     */
	public Integer pageIndex;
	
	/**
	 * 每个页面记录数，默认为10
	 */
	public Integer pageSize=10;
	
	/**
	 * 请求方
	 */
 	public boolean isFromMobile=true;

	@Override
	public String getMsgName() {
		return Api.GET_CATEGORY_DETAIL.getMsgName();
	}

}
