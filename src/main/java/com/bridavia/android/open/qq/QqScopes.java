/*
 * Scope names requested from QQ; QqSite joins them with a comma.
 */
package com.bridavia.android.open.qq;

public class QqScopes {
	
	/**
	 * 获取用户信息
	 */
	public static final String SCOPE_USERINFO = "get_simple_userinfo";
	
	/**
	 * 添加分享
	 */
	public static final String SCOPE_SHARE = "add_share";
	
}
