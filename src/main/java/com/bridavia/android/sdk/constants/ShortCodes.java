package com.bridavia.android.sdk.constants;

/**
 * Message codes are compared by number and are not contiguous. A new code needs an unused value,
 * and existing ones must keep theirs.
 */
public class ShortCodes {
	/**
	 * 开启麦
	 */
	public static final short CODE_1 = 1;
	/**
	 * 关闭麦
	 */
	public static final short CODE_2 = 2;
	/**
	 * 用于酬勤弹出层
	 */
	public static final short CODE_6 = 6;
	/**
	 * 用于明星等级特效
	 */
	public static final short CODE_7 = 7;
	/**
	 * 刷新金币
	 */
	public static final short CODE_11 = 11;
	/**
	 * 刷新房间用户身份
	 */
	public static final short CODE_12 = 12;
	/**
	 * 发送了小高端礼物
	 */
	public static final short CODE_13 = 13;
	/**
	 * 发送了大高端礼物
	 */
	public static final short CODE_14 = 14;
	/**
	 * 显示送礼弹出层
	 */
	public static final short CODE_20 = 20;
	/**
	 * 切换帐号
	 */
	public static final short CODE_25 = 25;
	/**
	 * 收到短信验证码通知
	 */
	public static final short CODE_50 = 50;
	/**
	 * 登录成功
	 */
	public static final short CODE_51 = 51;
	/**
	 * 支付成功
	 */
	public static final short CODE_104 = 104;
}
