/*
 * Automatic registration reply: the UserProfile fields plus a granted coin amount and a granted
 * car, described by the nested Gift type as name, image and days.
 */
package com.bridavia.android.sdk.api.register.auto;

import com.bridavia.android.sdk.model.UserProfile;

public class Response extends UserProfile {
	
	public class Gift{
		
		/**
		 * 道具的显示名称
		 * */
		public String name;
		
		/**
		 * 道具图片
		 * */
		public String img;
		
		/**
		 * 天数
		 * */
		public Integer days;
		
	}
	
	/**
	 * 赠送的消费券
	 * */
	public Integer handsel_coin;
	
	/**
	 * 赠送的爱车
	 * */
	public Gift handsel_car;
	
}
