package com.bridavia.android.sdk.model;

import java.io.Serializable;

/**
 * 直播间信息
 * 
 */
public class RoomInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int ROOM_TYPE_NORMAL = 1;// 秀B直播间
	public static final int ROOM_TYPE_IMAGE_SHOW = 2;// 酥胸展示
	public static final int ROOM_TYPE_HOT_STAR = 3;// 热门直播间
	
	// binary group
	public static final int STAR_ACTIVITY_DANMAK = 1; // 弹幕
	public static final int STAR_ACTIVITY_SHOWTIME = 2; // showtime
	public static final int STAR_ACTIVITY_SONG_VOTE = 4; // 点歌赢票
	
	// 弹幕说明
	public String roomad; 
	/** 聊天时间间隔-普通 */
	public long chatintervalcommon; 
	/** 聊天时间间隔-紫色VIP-等级4 */
	public long chatintervalpurplevip; 
	/** 聊天时间间隔-黄色VIP-等级3 */
	public long chatintervalyellowvip; 
	// 座驾说明
	public String privatechatad; 
	public String livestream;// 直播流地址
	// Tcp
	/** 直播服务器ip地址 */
	public String serverip;  
	public Integer serverport;
	public Integer id;		// 房间号
	public Boolean attentionflag;// 是否关注主播
	// Socket
	public String liveip;// 摄像头ip
	public String downliveip;// 下载推流ip
	// Hls
	public String downmobileliveip;// hls生鲜推流ip
	// LIVE_SHOWB其开场时间，LIVE_BOAST 预约的开始时间
	public String showbegintime;
	public Long showbegintimeMillis;
	// LIVE_SHOWB、LIVE_BOAST （1：普通，2图秀，3：热门）
	public Integer showtype;
	/** 是否是管理员 true是  false false */
	public boolean managerflag = false;
	/** 状态 0-禁言 1-不禁言 */
	public int publictalkstatus = 1;
	/** 直播间状态 1-播放 2-停止 */
	public int openflag = 1;
	public Integer showid;
	/** 是否显示公聊信息 0--是 1--否 */
	public int pubpraisenotice = 1;
	/** 歌王排行界面状态 1--展示 2--未展示 */
	public int bigstarstate;

	public Integer enteredcount;// 本场进入房间的人数
}
