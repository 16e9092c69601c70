/*
 * Short code constants for microphone, reward, level, gift, account, SMS, login and payment
 * events, each documented in place.
 */
package com.bridavia.android.sdk.constants;

/**
 * Values are distinct but not contiguous, running from 1 to 104 with gaps, so a new code needs a
 * number not already used here.
 */
public class ShortCodes {
	/**
	 * 开启麦
	 */
	public static final short MIC_ON = 1;
	/**
	 * 关闭麦
	 */
	public static final short MIC_OFF = 2;
	/**
	 * 用于酬勤弹出层
	 */
	public static final short DILIGENCE_REWARD_POPUP = 6;
	/**
	 * 用于明星等级特效
	 */
	public static final short STAR_LEVEL_EFFECT = 7;
	/**
	 * 刷新金币
	 */
	public static final short REFRESH_COINS = 11;
	/**
	 * 刷新房间用户身份
	 */
	public static final short REFRESH_ROOM_USER_ROLE = 12;
	/**
	 * 发送了小高端礼物
	 */
	public static final short SMALL_PREMIUM_GIFT_SENT = 13;
	/**
	 * 发送了大高端礼物
	 */
	public static final short BIG_PREMIUM_GIFT_SENT = 14;
	/**
	 * 显示送礼弹出层
	 */
	public static final short SHOW_GIFT_POPUP = 20;
	/**
	 * 切换帐号
	 */
	public static final short SWITCH_ACCOUNT = 25;
	/**
	 * 收到短信验证码通知
	 */
	public static final short SMS_CODE_RECEIVED = 50;
	/**
	 * 登录成功
	 */
	public static final short LOGIN_SUCCESS = 51;
	/**
	 * 支付成功
	 */
	public static final short PAY_SUCCESS = 104;
}
