/*
 * Integer codes for star list kinds: popular 0, recommend 1, follow 2 and hot 3.
 */
package com.bridavia.android.sdk.api.star.list;

public class StarListType {
	/**
	 * 推荐 
	 */
	public static final int RECOMMEND = 1;
	
	/**
	 * 关注
	 */
	public static final int FOLLOW = 2;
	
	/**
	 * 最热
	 */
	public static final int HOT = 3;
	//人气模式
	public static final int POPULAR = 0;
}
