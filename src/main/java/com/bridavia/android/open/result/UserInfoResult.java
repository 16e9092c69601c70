package com.bridavia.android.open.result;

import com.bridavia.android.open.OpenResult;

/**
 * 授权用户信息
 *
 */
public class UserInfoResult implements OpenResult {
	
	/**
	 * 用户在第三方平台的id(微信openid)
	 */
	public String openId;
	
	/**
	 * 微信unionid
	 */
	public String unionId;
	
	/**
	 * 用户昵称
	 */
	public String nickname;
	
	/**
	 * 性别(见{@link com.bridavia.android.sdk.model.UserProfile#MALE}等)
	 */
	public int gender;
	
	/**
	 * 省(各个open site name id不同,若要有效显示, 请各自判断, 并做转换)
	 */
	public String province;
	
	/**
	 * 城市(各个open site name id不同,若要有效显示, 请各自判断, 并做转换)
	 */
	public String city;
	
	/**
	 * 小头像
	 */
	public String avatarSmall;
	
	/**
	 * 大头像
	 */
	public String avatarLarge;
	
}
