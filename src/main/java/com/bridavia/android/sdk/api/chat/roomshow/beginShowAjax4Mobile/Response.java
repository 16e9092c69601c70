package com.bridavia.android.sdk.api.chat.roomshow.beginShowAjax4Mobile;

/**
 * 开始直播返回值
 */
public class Response {
	
	/**
	 * roomshow的id
	 */
	public Integer id;
}
