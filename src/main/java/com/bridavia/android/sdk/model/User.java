package com.bridavia.android.sdk.model;

import java.io.Serializable;

/**
 * 登录的用户
 * 
 */
public class User implements Serializable {
	// vip等级
	public static final int VIP_LEVEL_1 = 10;
	public static final int VIP_LEVEL_2 = 14;
	public static final int VIP_LEVEL_3 = 200;
	public static final int VIP_LEVEL_4 = 300;
	/** 是否 0-隐身 1-非隐身 */
    public int hidden = 1;
    /** 是否为超管 true是  false false */
    public boolean issupermanager = false;
	public Integer id;			// 用户id
	public String photo;			// 用户头像
	public String hiddenindex; 		// 隐身后首页是否显示在线 
	public Integer consumerlevelweight; 		// 消费等级 
	public Integer privlevelweight; 		// 贵族等级 
	public String clientId;			// 客户端类型标识，同mid功能，病毒秀包不同身份, 0-直播端 1-主播端 2-伪观众端 3-游客端
	public Integer deviceType;		// 直播的设备类型 0-Android 1-iOS
	public Integer type;			// 账号类型 0-普通用户 1-直播用户
	public Integer userId;
	public Integer userid;			// 用户id
	public Integer idxcode;			// 用户靓号
	public String nick;			// 用户昵称

	public User() {
	}

	public User(Integer userid, String nick) {
		this.userid = userid;
		this.userId = userid;
		this.nick = nick;
	}

	/**
	 * The client id of this user's member row: its own, else its user id.
	 */
	public String memberClientId() {
		return clientId != null ? clientId : String.valueOf(userid);
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof User) {
			User user = (User) o;
			if (userid == null && user.userid == null) {
				return true;
			} else if (userid != null && user.userid != null) {
				return userid.intValue() == user.userid.intValue();
			}
		}
		return super.equals(o);
	}
}
