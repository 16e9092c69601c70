/*
 * Reply to the withdrawal-record query: allMoney totals the amount withdrawn, and the nested Page
 * holds one page of WithdrawRecord entries with its index and counts.
 */
package com.bridavia.android.sdk.api.chat.beantomoney.pageQuery;

import com.bridavia.android.sdk.model.WithdrawRecord;

import java.util.ArrayList;

public class Response {
	
	/**
	 * 已经提现的总的人民币
	 */
	public double allMoney;

	/**
	 * 所有的提现记录
	 */
	public Page page;

	public static class Page{
		/**
		 * 当前页
		 */
		public int pageIndex;

		/**
		 * 总页数
		 */
		public int pageSize;

		/**
		 * 总记录数
		 */
		public int recordCount;

		/**
		 * 每一页的提现记录
		 */
		public ArrayList<WithdrawRecord> data;
	}
}
