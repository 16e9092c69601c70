/*
 * Chat message received from the server, command 102, broadcast under com.bridavia.chat.receive.
 * Through ChatDisplay it maps nick and userid to the sender and targetNick and targetUserid to the
 * recipient. It also carries room-state flags, the speaker's photo and an extended RoomInfo
 * payload.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.tcp.message.ChatDisplay;
import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class ChatServerMessage extends ServerMessage implements ChatDisplay {
	/**
	 * 聊天类型
	 */
	public Short chatType;
	/**
	 * 内容类型
	 */
	public Byte contentType;
	/**
	 * 发送消息明星ID
	 */
	public Integer staruserid;

	/**
	 * 明星昵称
	 */
	public String starnick;
	/**
	 * 发送消息用户ID
	 */
	public Integer userid;
	/**
	 * 发送消息用户昵称
	 */
	public String nick;

	/**
	 * 发言者头像
	 */
	public String photo;

	/**
	 * 接收方消息昵称
	 */
	public String targetNick;
	/**
	 * 接收方用户ID
	 */
	public Integer targetUserid;

	/**
	 * 聊天内容
	 */
	public String msg;

	/**
	 * 是否允许公聊
	 */
	public int publictalkstatus = 1;

	public int speaktype = 0;

	/**
	 * 直播间是否在直播状态
	 */
	public int openflag = 0;

	/**
	 * 消息时间
	 */
	public Long time;

	/**
	 * 扩展数据结构
	 */
	public RoomInfo data;

	/**
	 * A separate set of sender and receiver fields; neither the ChatDisplay getters nor toString
	 * read them.
	 */
	public String fromusernick;
	public Integer fromuserid;
	public Integer touserid;
	public String tousernick;

	public ChatServerMessage() {
		this.command = 102;
	}

	/**
	 * Built from nick, targetNick and msg; any null field prints as "null".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("message from ").append(this.nick).append(" to ").append(this.targetNick).append(" : ").append(this.msg);
		return builder.toString();
	}

	@Override
	public String getChatFrom() {
		return nick;
	}

	@Override
	public String getChatTo() {
		return targetNick;
	}

	@Override
	public String getChatContent() {
		return msg;
	}

	@Override
	public String getBrocastAction() {
		return "com.bridavia.chat.receive";
	}

	@Override
	public Integer getChatFromUserId() {
		return userid;
	}

	@Override
	public Integer getChatToUserId() {
		return targetUserid;
	}
}
