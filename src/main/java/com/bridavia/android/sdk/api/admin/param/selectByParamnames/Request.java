/*
 * Request carrying a list of parameter names, sent under the message name that the Api entry
 * QUERY_SERVER_PARAMS supplies.
 */
package com.bridavia.android.sdk.api.admin.param.selectByParamnames;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

import java.util.ArrayList;

public class Request extends ShowRequest{

	/**
	 * 参数名数组
	 */
	public ArrayList<String> paramnames;

	@Override
    public String getMsgName() {
	    return Api.QUERY_SERVER_PARAMS.getMsgName();
	}

}
