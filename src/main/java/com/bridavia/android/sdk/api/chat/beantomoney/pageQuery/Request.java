/*
 * Inherits everything from PageRequest and adds only the TIXIAN_RECORD message name.
 */
package com.bridavia.android.sdk.api.chat.beantomoney.pageQuery;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.PageRequest;

public class Request extends PageRequest{
	@Override
    public String getMsgName() {
	    return Api.TIXIAN_RECORD.getMsgName();
	}
}
