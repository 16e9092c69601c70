/*
 * Show-time like request, command 243, giving the show ID, how many likes, and the like type.
 */
package com.bridavia.android.sdk.tcp.message.client;

import com.bridavia.android.sdk.tcp.message.ClientMessage;

public class ShowtimeLikeMessage extends ClientMessage {

	public static final int PRAISE_TYPE_FREE = 1;
	public static final int PRAISE_TYPE_STAR = 2;
	public static final int PRAISE_TYPE_SUN = 3;

	public Integer showId;			//直播id
	/**
	 * Expected to hold one of the PRAISE_TYPE constants above: 1, 2 or 3.
	 */
	public Integer praiseType;		//1:免费赞,2:花火赞,3:阳光值赞
	public Integer praiseNum;		//赞的数量
	public Integer userid;

	public ShowtimeLikeMessage() {
		this.command = 243;
	}
}
