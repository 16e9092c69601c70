/*
 * Extends Star with account data such as phone, login name, coins, level progress and verification
 * state, plus static length checks for username, nickname and password. The three checks share one
 * pattern: empty input fails, then the length must fall inside the inclusive MIN to MAX constants
 * declared below. Nothing in this class calls them; callers run them before using the values.
 */
package com.bridavia.android.sdk.model;

import android.text.TextUtils;

import com.selvoza.easyapp.utils.StringUtils;

import java.util.List;

/**
 * 用户信息
 * 
 */
public class UserProfile extends Star {

    /** 手机号 **/
    public String phone;

    /** 性别0为保密 1为男 2为女 **/
    public Integer sex;

    /** 登录名 **/
    public String loginname;

    /** 密码 **/
    public String password;

    /** 密码没有设置 1 以上 0 **/
    public Integer passwordnotset;

    /** 用户金币 **/
    public Long coin;

    /**
     * 所在地
     */
    public String province;

    public String city;

    /**
     * API获得的值
     * provincename:字符串
     * cityname:字符串
     */
    public String provincename;

    public String cityname;

    /** 座驾 */
    public List<Prop> props;
    
    /** 是否是紫色vip */
    public boolean isPurpleVip;
    /** 是否是黄色vip */
    public boolean isYellowVip;

    /** 获得星豆 **/
    public Long getcoin;
    
    /** 消费金币 **/
    public Long costcoin;
    
	/** 关注数量 */
	public Integer attentionnum;

	/**
	 * This Boolean hides Star's Integer attentionflag, so code that holds the object as Star or
	 * User reads the inherited field, not this one.
	 */
	public Boolean attentionflag;

	/**
	 * Hides User's Integer type in the same way, so the two fields can hold different values.
	 */
	public Integer type;

	public Long bean;
	/** 用户登录时返回的token */
	public String token;
    /** 当前用户级别经验值 */
    public Long clevelweightcoin;
    /** 下一用户级别经验值 */
    public Long clevelnextweightcoin;
    /** 下一用户等级 */
    public Integer clevelnextweight;
    /** 当前明星级别经验值 */
    public Long starlevelcoin;
    /** 下一明星级别经验值 */
    public Long starlevelnextcoin;
    /** 下一明星级别id */
    public Integer starlevelnextid;
    /** 实名认证状态：1审核中，2成功，3失败 */
    public Integer verifyStatus;

	/** 最小用户名长度 */
	public static final int MIN_UNAME_LEN = 4;
	/** 最大用户名长度 */
	public static final int MAX_UNAME_LEN = 16;
	/** 最小昵称长度 */
	public static final int MIN_NICK_LEN = 3;
	/** 最大昵称长度 */
	public static final int MAX_NICK_LEN = 6;
	/** 最小密码长度 */
	public static final int MIN_PWD_LEN = 4;
	/** 最大密码长度 */
	public static final int MAX_PWD_LEN = 16;
	
	/** 未知 */
	public static final Integer UNKNOWN = 0;
	/** 男 */
	public static final Integer MALE = 1;
	/** 女 */
	public static final Integer FEMALE = 2;
	

    /**
     * The range is inclusive from 4 to 16: "abc" fails at length 3, a 16-character string passes,
     * and 17 characters fail.
     */
    public static boolean isPwdValid(String pwd) {
        if (TextUtils.isEmpty(pwd) || pwd.length() < MIN_PWD_LEN || pwd.length() > MAX_PWD_LEN)
            return false;
        else
            return true;
    }

    /**
     * Same check, with StringUtils.isEmpty in place of TextUtils; lengths 4 to 16 pass.
     */
    public static boolean isUnameValid(String uname) {
        if (StringUtils.isEmpty(uname) || uname.length() < MIN_UNAME_LEN || uname.length() > MAX_UNAME_LEN)
            return false;
        else
            return true;
    }
    
    /**
     * Length counts Java chars: a 2-char nickname fails, 3 to 6 pass, and 7 fails.
     */
    public static boolean isNickValid(String nick) {
        if (TextUtils.isEmpty(nick) || nick.length() < MIN_NICK_LEN || nick.length() > MAX_NICK_LEN)
            return false;
        else
            return true;
    }
}
