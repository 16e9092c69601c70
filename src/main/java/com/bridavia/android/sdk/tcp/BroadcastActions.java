/*
 * Action strings for local broadcasts from the TCP layer. A receiver must register the exact
 * string, and the prefix differs between groups, com.bridavia. against com.bridavia.android.
 */
package com.bridavia.android.sdk.tcp;

public class BroadcastActions {

	/**
	 * MessageCenterListener.onClosed broadcasts this with no extras.
	 */
	public static final String TCP_CLOSED = "com.bridavia.tcp.closed";
	/**
	 * Broadcast when a connect attempt fails while no reconnect is in progress.
	 */
	public static final String TCP_FAIL = "com.bridavia.tcp.fail";
	/**
	 * Broadcast when a connect attempt fails during a reconnect whose count has already reached 1.
	 */
	public static final String TCP_RECONNECT_FAIL = "com.bridavia.tcp.reconnect.fail";
	/**
	 * When a server message names an action, MessageCenter.dispatchMessage broadcasts it with the
	 * message under the "extra" key.
	 */
	public static final String CHAT_RECEIVE = "com.bridavia.chat.receive";
	public static final String ENTER_ROOM_RESULT = "com.bridavia.enter_room_result";
	public static final String GIFT_RECEIVE = "com.bridavia.gift.receive";
	// 上沙发、反押、点赞、进场
	public static final String SOFA_AUCTION = "com.bridavia.sofa.auction";
	public static final String INCREASE_LIKE_AUCTION = "com.bridavia.increase.like.auction";
	public static final String LIKE_AUCTION = "com.bridavia.like.auction";
	public static final String USER_ENTER_ROOM = "com.bridavia.user.enter.room";
	public static final String USER_LEAVE_ROOM = "com.bridavia.user.leave.room";
	public static final String SYSTEM_NOTICE = "com.bridavia.system.notice";
	public static final String MESSAGE_ERROR = "com.bridavia.message.error";
	public static final String DANMAKU_MESSAGE = "com.bridavia.message.danmak";

	// 唱脱
	public static final String SHOWTIME_SWITCH = "com.bridavia.android.showtime.switch";
	public static final String SHOWTIME_START = "com.bridavia.android.showtime.start";
	public static final String SHOWTIME_END = "com.bridavia.android.showtime.end";
	public static final String SHOWTIME_LIKE_RANK = "com.bridavia.android.showtime.like.rank";
	public static final String SHOWTIME_LIKE_RESPONSE = "com.bridavia.android.showtime.like.response";

	// 点歌下单
	public static final String SONG_VOTE_SWITCH = "com.bridavia.android.songvote.switch";

}
