/*
 * Room-server reply with server address and port, live and download addresses, status, cdnp and
 * livestream; every field is boxed or a String, so absent values stay null.
 */
package com.bridavia.android.sdk.api.chat.roomshow.selectRoomServer4MobileStar;

/**
 * 获取房间信息返回
 */
public class Response {
	
	public String serverip = null;
	
	public Integer serverport = null;
	
	public Integer cdnp;
	
	public String liveip = null;
	
	public String downliveip = null;
	
	/**
	 * 下载单独的mobilelive
	 */
	public String downmobileliveip = null;
	
	public Integer status;
	
	public String livestream = null;
}
