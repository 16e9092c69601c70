/*
 * Fetches one user's information by userid under GET_USER_INFO; calcOtherInfo is a primitive that
 * starts true, so it is never null.
 */
package com.bridavia.android.sdk.api.user.info;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class GetUserInfoRequest extends ShowRequest {
	
	/**
	 * 是否计算其他信息
	 */
	public boolean calcOtherInfo=true;
    
    /**
     * 要请求的用户id
     */
    public Integer userid;

    @Override
    public String getMsgName() {
        return Api.GET_USER_INFO.getMsgName();
    }


}
