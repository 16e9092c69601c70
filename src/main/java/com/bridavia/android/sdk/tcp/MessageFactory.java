/*
 * Turns one packet's command and body into a typed ServerMessage. The command selects a class from
 * a fixed table, and the UTF-8 body is parsed as JSON into that class. null comes back when the
 * command has no class or the JSON fails to parse. PacketResolver calls it through the shared
 * instance once per complete packet.
 */
package com.bridavia.android.sdk.tcp;

import com.bridavia.android.sdk.tcp.message.ServerMessage;
import com.bridavia.android.sdk.tcp.message.server.AuthenticateServerMessage;
import com.bridavia.android.sdk.tcp.message.server.BarrageServerMessage;
import com.bridavia.android.sdk.tcp.message.server.ChatServerMessage;
import com.bridavia.android.sdk.tcp.message.server.EnterRoomResultMessage;
import com.bridavia.android.sdk.tcp.message.server.ErrorMessage;
import com.bridavia.android.sdk.tcp.message.server.HeartBeatServerMessage;
import com.bridavia.android.sdk.tcp.message.server.IncreaseLikeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.LikeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.SendGiftServerMessage;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeEndMessage;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeLikeRankMessage;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeLikeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeStartMessage;
import com.bridavia.android.sdk.tcp.message.server.SofaAuctionServerMessage;
import com.bridavia.android.sdk.tcp.message.server.SwitchShowTimeMessage;
import com.bridavia.android.sdk.tcp.message.server.SwitchSongVoteMessage;
import com.bridavia.android.sdk.tcp.message.server.SystemNoticeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.UserEnterRoomMessage;
import com.bridavia.android.sdk.tcp.message.server.UserLeaveRoomMessage;
import com.selvoza.easyapp.utils.JsonUtils;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.log.RLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class MessageFactory {
	private static final String TAG = "MessageFactory";
	/**
	 * The map is keyed by Short. createMessage's short argument autoboxes to Short and matches by
	 * value; an int lookup would box to Integer and miss every entry.
	 */
	private static HashMap<Short, Class<? extends ServerMessage>> messageTypes = new HashMap<>();
	static {
		// A server command needs an entry here for its packets to produce a message; without one
		// createMessage logs an error and returns null.
		messageTypes.put(MessageCommand.AUTHENTICATE,
				AuthenticateServerMessage.class);
		messageTypes.put(MessageCommand.HEART_BEAT,
				HeartBeatServerMessage.class);
		messageTypes.put(MessageCommand.ENTER_ROOM_RESULT,
				EnterRoomResultMessage.class);
		messageTypes.put(MessageCommand.CHAT,
				ChatServerMessage.class);
		messageTypes.put(MessageCommand.SEND_GIFT,
				SendGiftServerMessage.class);
		messageTypes.put(MessageCommand.SOFA_AUCTION,
				SofaAuctionServerMessage.class);
		messageTypes.put(MessageCommand.INCREASE_LIKE,
				IncreaseLikeServerMessage.class);
		messageTypes.put(MessageCommand.LIKE,
				LikeServerMessage.class);
		messageTypes.put(MessageCommand.USER_ENTER_ROOM,
				UserEnterRoomMessage.class);
		messageTypes.put(MessageCommand.USER_LEAVE_ROOM,
				UserLeaveRoomMessage.class);
		messageTypes.put(MessageCommand.SYSTEM_NOTICE_MESSAGE,
				SystemNoticeServerMessage.class);
		messageTypes.put(MessageCommand.ERROR_MESSAGE,
				ErrorMessage.class);
		messageTypes.put(MessageCommand.BARRAGE,
				BarrageServerMessage.class);
		messageTypes.put(MessageCommand.SWITCH_SONG_VOTE,
				SwitchSongVoteMessage.class);
		messageTypes.put(MessageCommand.SWITCH_SHOWTIME,
				SwitchShowTimeMessage.class);
		
		messageTypes.put(MessageCommand.SHOWTIME_START,
				ShowtimeStartMessage.class);
		messageTypes.put(MessageCommand.SHOWTIME_END,
				ShowtimeEndMessage.class);
		messageTypes.put(MessageCommand.SHOWTIME_LIKE_RANK,
				ShowtimeLikeRankMessage.class);
		messageTypes.put(MessageCommand.SHOWTIME_LIKE,
				ShowtimeLikeServerMessage.class);
	}

	/**
	 * The constructor is private, so getInstance is the only source; the object holds no state of
	 * its own beyond the static table.
	 */
	private MessageFactory() {
	}

	private static MessageFactory instance;

	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static MessageFactory getInstance() {
		if (instance == null) {
			instance = new MessageFactory();
		}
		return instance;
	}

	/**
	 * body is the packet payload without its 10-byte header. A zero-length body becomes "{}", so a
	 * packet with length 0 still yields an object of the mapped class with default field values.
	 */
	public ServerMessage createMessage(short command, byte[] body) {
		RLog.info(TAG, "createMessage for cmd: " + command);
		String bodyStr;
		try {
			// The catch only runs if the runtime lacks UTF-8, and then the body is decoded with
			// the platform default charset.
			bodyStr = new String(body, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			bodyStr = new String(body);
		}
		
		if (StringUtils.isEmpty(bodyStr)) {
			bodyStr = "{}";
		}
		
		RLog.info(TAG, "bodyStr: " + bodyStr);
		// An unknown command returns null, which MessageCenter.parseMessages treats the same as
		// having no further packet.
		Class<? extends ServerMessage> c = messageTypes.get(command);
		ServerMessage message = null;
		if (c != null) {
			message = parseMessage(bodyStr, c);
		} else {
			RLog.error(TAG, "!!!!!!!--------------not mentioned or resolved command: " + command);
		}
		
		return message;
	}

	/**
	 * Parse errors are printed and turned into null, so callers cannot tell bad JSON from an
	 * unknown command.
	 */
	private <T extends ServerMessage> T parseMessage(String bodyStr, Class<T> class1) {
		T msg;
		try {
			msg = JsonUtils.fromJson(bodyStr, class1);
		} catch (IOException e) {
			e.printStackTrace();
			msg = null;
		}

		return msg;
	}

}
