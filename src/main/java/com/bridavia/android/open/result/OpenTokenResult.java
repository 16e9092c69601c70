/*
 * Plain holder for an authorized user's id, access token and expiry, filled by each site.
 */
package com.bridavia.android.open.result;

import com.bridavia.android.open.OpenResult;

/**
 * 登录结果
 *
 */
public class OpenTokenResult implements OpenResult {
	
	public String openId;
	
	public String accessToken;
	
	/**
	 * token过期时间
	 */
	public long expiresAt;
	
}
