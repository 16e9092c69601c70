/*
 * Parameterless request for the top category list, sent under GET_TOP_CATEGORY.
 */
package com.bridavia.android.sdk.api.topcategory.list;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {

	@Override
	public String getMsgName() {
		return Api.GET_TOP_CATEGORY.getMsgName();
	}

}
