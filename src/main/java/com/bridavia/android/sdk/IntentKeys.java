/*
 * String constants, grouped by the existing comments into exchanged data, tabs, user, server and
 * room details, goods, web page options and schedules.
 */
package com.bridavia.android.sdk;

public class IntentKeys {
	// 交换的数据
	public static final String EXTRA = "extra";
	// 显示选项卡
	public static final String MAIN_TAB = "main_tab";
	// 用户id
	public static final String USER_ID = "user_id";

	public static final String SERVER_IP = "server_ip";
	public static final String SERVER_PORT = "server_port";
	public static final String ROOM_ID = "room_id";
	public static final String SHOW_ID = "show_id";
	public static final String USER_CENTER_MODE = "user_center_mode";
	public static final String REGISTER = "register";
	public static final String STAR_LV_ID = "star_lv_id";
	public static final String SHOW_SEND_GIFT = "show_send_gift";
	public static final String KEY_WORD = "key_word";
	public static final String PAY_CHANNEL = "pay_channel";
	public static final String GOODS_TYPE = "goods_type";
	public static final String GOODS_ID = "goods_id";
	public static final String GOODS_NAME = "goods_name";
	public static final String TITLE = "title";

	// web页面
	public static final String URL = "url";
	/**
	 * These two values use camel case. Every other key is the lower-case form of its constant
	 * name, such as main_tab for MAIN_TAB.
	 */
	public static final String WIDE_VIEW_PORT = "WideViewPort";
	public static final String SINGLE_COLUMN = "SingleColumn";

	// 动态
	public static final String LIVE_SCHEDULE = "live_schedule";

}
