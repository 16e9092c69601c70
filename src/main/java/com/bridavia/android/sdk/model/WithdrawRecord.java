package com.bridavia.android.sdk.model;

/**
 * 
 * @Description: 提现记录
 * @ClassName:   WithdrawRecord
 */
public class WithdrawRecord {
	
	/**
	 * State codes skip 3 and 4. status is an Integer and may be null, so unboxing it can throw.
	 * money is bean times exchangerate, for example 100 beans at 0.1 give 10.0.
	 */
	public static final int STATE_PROCEEDING = 1;
	public static final int STATE_SUCCEED = 2;
	public static final int STATE_TIXIANCHENGGONG = 6;//到账成功
	public static final int STATE_YIFAFANG = 5;//已发放
	/**提现的支付宝账号*/
	public String accountname;
	/**提交日期 String*/
	public String datetime;
	/**提现的时候 1 钻石= ？元  double*/
	public double exchangerate;
	/**提现的钻石数额  int*/
	public int bean;
	/**提现的金额  double*/
	public double money;
	/**提现记录的状态，见 STATE_*  Number  */
	public Integer status;
	/**用户ID Number*/
	public Integer userid;
}
