/*
 * Command codes carried in the 2-byte command field of each packet header, which PacketResolver
 * reads at offset 4. MessageFactory registers a class for 19 of these 29 codes. A packet with an
 * unregistered code, such as CHAT_REQUEST, LIKE_RESPONSE or SHOWTIME_LIKE_REQUEST, yields no
 * message.
 */
package com.bridavia.android.sdk.tcp;

public class MessageCommand {
	public static final short SYSTEM_NOTICE_MESSAGE = 300;
	public static final short ERROR_MESSAGE = 400;
	public static final short CONNECT_REQUEST = 1;
	/**
	 * MessageCenter.parseMessages compares against this to catch the authentication reply before
	 * dispatch.
	 */
	public static final short AUTHENTICATE = 11;
	public static final short HEART_BEAT = 2;
	public static final short ENTER_ROOM_REQUEST = 50;
	public static final short ENTER_ROOM_RESULT = 51;
	public static final short LEAVE_ROOM = 52;
	/**
	 * Values are shorts to fit the 2-byte header field; request and reply codes mostly sit on
	 * adjacent numbers, e.g. 101 and 102.
	 */
	public static final short CHAT_REQUEST = 101;
	public static final short CHAT = 102;
	public static final short GIFT_REQUEST = 201;
	public static final short SEND_GIFT = 202;
	public static final short SOFA_AUCTION_REQUEST = 211;
	public static final short SOFA_AUCTION = 212;
	public static final short INCREASE_LIKE_REQUEST = 221;
	public static final short INCREASE_LIKE = 222;
	public static final short LIKE_REQUEST = 223;
	public static final short LIKE = 224;
	public static final short LIKE_RESPONSE = 225;
	public static final short BARRAGE = 226;
	public static final short USER_ENTER_ROOM = 231;
	public static final short USER_LEAVE_ROOM = 232;

	public static final short SWITCH_SHOWTIME = 240;
	public static final short SHOWTIME_START = 241;
	public static final short SHOWTIME_END = 242;
	public static final short SHOWTIME_LIKE_REQUEST = 243;
	public static final short SHOWTIME_LIKE_RANK = 244;
	public static final short SHOWTIME_LIKE = 245;

	public static final short SWITCH_SONG_VOTE = 250;
}
