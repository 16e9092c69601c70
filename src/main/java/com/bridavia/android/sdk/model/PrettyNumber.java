/*
 * Serializable holder for a purchasable pretty number with its code, coin price, status and time
 * period.
 */
package com.bridavia.android.sdk.model;

import java.io.Serializable;

/**
 * 靓号信息
 * 
 */
public class PrettyNumber implements Serializable {

	private static final long serialVersionUID = 0L;

	public Integer id;
	public String idxcode;      // 靓号
	public Integer coin;        // 金币
	public Integer status;      // 是否可以购买
	/**
	 * Unlike in Car, timenum and timeunit default to 0 here, so unset values name no period.
	 */
	public int timenum;         // 周/月/年时限数目
	public int timeunit;        // 1-周,2-月,3-年
}
