package com.bridavia.android.sdk.model;

/**
 * 
  * @Description: 用户提现信息
  * @ClassName:   UserWithdrawInfo
 */
public class UserWithdrawInfo  {
	/**
	 * The payout is the withdrawn amount times rate; for example 100 at rate 0.8 gives 80.
	 */
	public double maxmoney;
	public int bind;
	/**最低提现金额*/
	public double minMoney;
	/**最后一次提现的支付宝信息 String*/
	public String lastaccount;
	/**用户昵称*/
	public String nickname;
	/**用户当前钻石余额*/
	public long userbean;
	/**当月用户提现金额上限*/
	public double moneylimit;
	/**
	 * 今日提现成功金额
	 */
	public double txzje;
	/**
	 * 今日提现成功次数
	 */
	public int txcs;
	/**
	 * 本月提现次数
	 */
	public int countlimit;
	/**
	 * 是否关注微信公众号，默认值：否(0) 默认0 没关注  1 已经关注
	 */
	public int subscribe;
	/**
	 * 提现扣除后的比例（即提出金额*比例=用户实际得到的）
	 */
	public double rate;//计算提现成功金额的 系数！！
}
