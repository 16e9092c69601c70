/*
 * System notice from the server, command 300, broadcast under com.bridavia.system.notice. It
 * carries gift, reward, song, link and nickname details, and the constants name notice kinds.
 * Every ChatDisplay getter returns null.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ChatDisplay;
import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class SystemNoticeServerMessage extends ServerMessage implements ChatDisplay {
	/**
	 * 直播间系统通知
	 */
	public static final int SYSTEM_NOTICE = 3;

	/**
	 * 跑马灯系统通知
	 */
	public static final int SYSTEM_NOTICE_MARQUEE = 10;

	/**
	 * 沙发通知
	 */
	public static final int SYSTEM_NOTICE_SOFA = 40;

	/**
	 * 幸运礼物系统通知
	 */
	public static final int SYSTEM_LUCKY_GIFT = 24;

	/**
	 * 歌曲点唱，点赞系统消息
	 */
	public static final int MARQUEE_SONG_VOTE = 52;


	public Integer chatType;
	public int ticketnum;
	public String fromnick;	//歌曲系统消息中fromnick
	public Integer fromuserid;
	public Integer userid;
	public String nick;
	public String starnick;
	public Integer staruserid;
	public int giftnum;
	public String msg;
	public String tonick;        //系统中@用户名;

	public String giftname;
	public String giftimg;
	public String giftunit;
	/**
	 * 是否是超管
	 */
	public boolean issupermanager = false;
	/**
	 * 奖励BS
	 */
	public Integer rewardbs;
	/**
	 * 奖励阳光值
	 */
	public Integer rewardcoin;
	/**
	 * 奖励类型
	 */
	public Integer rewardtype;
	public String href;
	public String usernick;
	/**
	 * 点唱歌曲
	 */
	public String musicName;

	public SystemNoticeServerMessage() {
		this.command = 300;
	}

	@Override
	public String getBrocastAction() {
		return "com.bridavia.system.notice";
	}

	/**
	 * Returns null, like the other four ChatDisplay getters in this class, even when nick or
	 * fromnick is set.
	 */
	@Override
	public String getChatFrom() {
		return null;
	}

	@Override
	public String getChatTo() {
		return null;
	}

	@Override
	public String getChatContent() {
		return null;
	}

	@Override
	public Integer getChatFromUserId() {
		return null;
	}

	@Override
	public Integer getChatToUserId() {
		return null;
	}
}
