/*
 * Request for chosen fields of one user: userid selects the user, keys names the fields, and
 * QUERY_USER_FIELDS supplies the message name.
 */
package com.bridavia.android.sdk.api.admin.user.getFields;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest{
	
	/**
	 * 用户的id
	 */
	public Integer userid;
	
	/**
	 * 要查询的字段名
	 */
	public String keys;
	
	@Override
    public String getMsgName() {
        return Api.QUERY_USER_FIELDS.getMsgName();
    }
}
