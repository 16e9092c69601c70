/*
 * Requests the second-level show categories, with no parameters, under the GET_SECOND_CATEGORY
 * message name.
 */
package com.bridavia.android.sdk.api.seccategory;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 	获取秀场二级分类
 * */
public class Request extends ShowRequest {

	@Override
	public String getMsgName() {
		return Api.GET_SECOND_CATEGORY.getMsgName();
	}

}
